package edu.buffalo.nsf.hippo.data.config;

/**
 * <p>Java content interface for Relation.
 */
public interface Relation {


    /**
     * Gets the value of the list of field children.
     * 
     */
    Field[] getField();

    /**
     * Gets the value of the field property.
     * 
     * @param idx
     *     this parameter should be a value
     *         between 0 and getFieldLength()-1, inclusively.
     */
    Field getField(int idx);

    /**
     * @return
     *     the number of all the field properties.
     */
    int getFieldLength();

    /**
     * Sets the value of the list of field children.
     * 
     */
    void setField(Field[] values);

    /**
     * Sets the value of the field property.
     * 
     * @param idx
     *     this parameter should be a value
     *         between 0 and getFieldLength()-1, inclusively.
     */
    Field setField(int idx, Field value);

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
