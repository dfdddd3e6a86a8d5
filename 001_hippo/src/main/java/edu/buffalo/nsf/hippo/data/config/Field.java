package edu.buffalo.nsf.hippo.data.config;

/**
 * <p>Java content interface for Field.
 */
public interface Field {


    /**
     * Gets the value of the type property.
     * 
     */
    FieldType getType();

    /**
     * Sets the value of the type property.
     * 
     */
    void setType(FieldType value);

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
