package edu.buffalo.nsf.hippo.data.config;

/**
 * <p>Java content interface for ResultInterpretation.
 */
public interface ResultInterpretation {


    /**
     * Gets the value of the list of resultMap children.
     * 
     */
    ResultMap[] getResultMap();

    /**
     * Gets the value of the resultMap property.
     * 
     * @param idx
     *     this parameter should be a value
     *         between 0 and getResultMapLength()-1, inclusively.
     */
    ResultMap getResultMap(int idx);

    /**
     * @return
     *     the number of all the resultMap properties.
     */
    int getResultMapLength();

    /**
     * Sets the value of the list of resultMap children.
     * 
     */
    void setResultMap(ResultMap[] values);

    /**
     * Sets the value of the resultMap property.
     * 
     * @param idx
     *     this parameter should be a value
     *         between 0 and getResultMapLength()-1, inclusively.
     */
    ResultMap setResultMap(int idx, ResultMap value);

}
