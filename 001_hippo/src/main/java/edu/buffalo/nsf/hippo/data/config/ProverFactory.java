package edu.buffalo.nsf.hippo.data.config;

/**
 * <p>Java content interface for ProverFactory.
 */
public interface ProverFactory {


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

}
