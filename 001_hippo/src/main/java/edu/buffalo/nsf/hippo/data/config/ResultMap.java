package edu.buffalo.nsf.hippo.data.config;

/**
 * <p>Java content interface for ResultMap.
 */
public interface ResultMap {


    /**
     * Gets the value of the value property.
     * 
     */
    String getValue();

    /**
     * Sets the value of the value property.
     * 
     */
    void setValue(String value);

    /**
     * Gets the value of the accepted property.
     * 
     */
    boolean isAccepted();

    /**
     * Sets the value of the accepted property.
     * 
     */
    void setAccepted(boolean value);

}
