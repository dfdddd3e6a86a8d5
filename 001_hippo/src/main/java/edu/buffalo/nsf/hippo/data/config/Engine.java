package edu.buffalo.nsf.hippo.data.config;

/**
 * <p>Java content interface for Engine.
 */
public interface Engine {


    /**
     * Gets the value of the proverFactory property.
     * 
     */
    ProverFactory getProverFactory();

    /**
     * Sets the value of the proverFactory property.
     * 
     */
    void setProverFactory(ProverFactory value);

    /**
     * Gets the value of the shellOperatorName property.
     * 
     */
    String getShellOperatorName();

    /**
     * Sets the value of the shellOperatorName property.
     * 
     */
    void setShellOperatorName(String value);

    /**
     * Gets the value of the resultInterpretation property.
     * 
     */
    ResultInterpretation getResultInterpretation();

    /**
     * Sets the value of the resultInterpretation property.
     * 
     */
    void setResultInterpretation(ResultInterpretation value);

    /**
     * Gets the value of the coreSuffix property.
     * 
     */
    String getCoreSuffix();

    /**
     * Sets the value of the coreSuffix property.
     * 
     */
    void setCoreSuffix(String value);

    /**
     * Gets the value of the coreOperatorName property.
     * 
     */
    String getCoreOperatorName();

    /**
     * Sets the value of the coreOperatorName property.
     * 
     */
    void setCoreOperatorName(String value);

    /**
     * Gets the value of the translatorName property.
     * 
     */
    String getTranslatorName();

    /**
     * Sets the value of the translatorName property.
     * 
     */
    void setTranslatorName(String value);

    /**
     * Gets the value of the name property.
     * 
     */
    String getName();

    /**
     * Sets the value of the name property.
     * 
     */
    void setName(String value);

    /**
     * Gets the value of the envelopeOperatorName property.
     * 
     */
    String getEnvelopeOperatorName();

    /**
     * Sets the value of the envelopeOperatorName property.
     * 
     */
    void setEnvelopeOperatorName(String value);

}
