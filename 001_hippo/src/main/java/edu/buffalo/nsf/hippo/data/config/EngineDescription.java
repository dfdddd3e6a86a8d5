package edu.buffalo.nsf.hippo.data.config;

/**
 * <p>Java content interface for EngineDescription.
 */
public interface EngineDescription {


    /**
     * Gets the value of the engine property.
     * 
     */
    Engine getEngine();

    /**
     * Sets the value of the engine property.
     * 
     */
    void setEngine(Engine value);

    /**
     * Gets the value of the id property.
     * 
     */
    int getId();

    /**
     * Sets the value of the id property.
     * 
     */
    void setId(int value);

}
