package edu.buffalo.nsf.hippo.data.config;

/**
 * <p>Java content interface for DbsType.
 */
public interface DbsType {


    /**
     * Gets the value of the list of dbDescription children.
     * 
     */
    DbDescription[] getDbDescription();

    /**
     * Gets the value of the dbDescription property.
     * 
     * @param idx
     *     this parameter should be a value
     *         between 0 and getDbDescriptionLength()-1, inclusively.
     */
    DbDescription getDbDescription(int idx);

    /**
     * @return
     *     the number of all the dbDescription properties.
     */
    int getDbDescriptionLength();

    /**
     * Sets the value of the list of dbDescription children.
     * 
     */
    void setDbDescription(DbDescription[] values);

    /**
     * Sets the value of the dbDescription property.
     * 
     * @param idx
     *     this parameter should be a value
     *         between 0 and getDbDescriptionLength()-1, inclusively.
     */
    DbDescription setDbDescription(int idx, DbDescription value);

}
