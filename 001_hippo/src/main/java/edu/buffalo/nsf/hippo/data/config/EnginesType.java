package edu.buffalo.nsf.hippo.data.config;

/**
 * <p>Java content interface for EnginesType.
 */
public interface EnginesType {


    /**
     * Gets the value of the list of engineDescription children.
     * 
     */
    EngineDescription[] getEngineDescription();

    /**
     * Gets the value of the engineDescription property.
     * 
     * @param idx
     *     this parameter should be a value
     *         between 0 and getEngineDescriptionLength()-1, inclusively.
     */
    EngineDescription getEngineDescription(int idx);

    /**
     * @return
     *     the number of all the engineDescription properties.
     */
    int getEngineDescriptionLength();

    /**
     * Sets the value of the list of engineDescription children.
     * 
     */
    void setEngineDescription(EngineDescription[] values);

    /**
     * Sets the value of the engineDescription property.
     * 
     * @param idx
     *     this parameter should be a value
     *         between 0 and getEngineDescriptionLength()-1, inclusively.
     */
    EngineDescription setEngineDescription(int idx, EngineDescription value);

}
