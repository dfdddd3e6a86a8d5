package edu.buffalo.nsf.hippo.data.config;

/**
 * <p>Java content interface for DenialConstraint.
 */
public interface DenialConstraint {


    /**
     * Gets the value of the definition property.
     * 
     */
    String getDefinition();

    /**
     * Sets the value of the definition property.
     * 
     */
    void setDefinition(String value);

    /**
     * Gets the value of the list of binding children.
     * 
     */
    Bind[] getBinding();

    /**
     * Gets the value of the binding property.
     * 
     * @param idx
     *     this parameter should be a value
     *         between 0 and getBindingLength()-1, inclusively.
     */
    Bind getBinding(int idx);

    /**
     * @return
     *     the number of all the binding properties.
     */
    int getBindingLength();

    /**
     * Sets the value of the list of binding children.
     * 
     */
    void setBinding(Bind[] values);

    /**
     * Sets the value of the binding property.
     * 
     * @param idx
     *     this parameter should be a value
     *         between 0 and getBindingLength()-1, inclusively.
     */
    Bind setBinding(int idx, Bind value);

}
