package edu.buffalo.nsf.hippo.data.config;

/**
 * <p>Java content interface for Bind.
 */
public interface Bind {


    /**
     * Gets the value of the relationName property.
     * 
     */
    String getRelationName();

    /**
     * Sets the value of the relationName property.
     * 
     */
    void setRelationName(String value);

    /**
     * Gets the value of the variableName property.
     * 
     */
    String getVariableName();

    /**
     * Sets the value of the variableName property.
     * 
     */
    void setVariableName(String value);

}
