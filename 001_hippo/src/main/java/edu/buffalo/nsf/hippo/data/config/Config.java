package edu.buffalo.nsf.hippo.data.config;

/**
 * <p>Java content interface for Config.
 */
public interface Config {


    /**
     * Gets the value of the dbDescription property.
     * 
     */
    DbDescription getDbDescription();

    /**
     * Sets the value of the dbDescription property.
     * 
     */
    void setDbDescription(DbDescription value);

    /**
     * Gets the value of the engineDescription property.
     * 
     */
    EngineDescription getEngineDescription();

    /**
     * Sets the value of the engineDescription property.
     * 
     */
    void setEngineDescription(EngineDescription value);

}
