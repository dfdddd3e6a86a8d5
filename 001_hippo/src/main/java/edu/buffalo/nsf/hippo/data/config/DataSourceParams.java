package edu.buffalo.nsf.hippo.data.config;

/**
 * <p>Java content interface for DataSourceParams.
 */
public interface DataSourceParams {


    /**
     * Gets the value of the cacheSize property.
     * 
     */
    int getCacheSize();

    /**
     * Sets the value of the cacheSize property.
     * 
     */
    void setCacheSize(int value);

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

    /**
     * Gets the value of the cached property.
     * 
     */
    boolean isCached();

    /**
     * Sets the value of the cached property.
     * 
     */
    void setCached(boolean value);

}
