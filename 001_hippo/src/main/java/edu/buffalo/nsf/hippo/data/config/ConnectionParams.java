package edu.buffalo.nsf.hippo.data.config;

/**
 * <p>Java content interface for ConnectionParams.
 */
public interface ConnectionParams {


    /**
     * Gets the value of the password property.
     * 
     */
    String getPassword();

    /**
     * Sets the value of the password property.
     * 
     */
    void setPassword(String value);

    /**
     * Gets the value of the host property.
     * 
     */
    String getHost();

    /**
     * Sets the value of the host property.
     * 
     */
    void setHost(String value);

    /**
     * Gets the value of the dbName property.
     * 
     */
    String getDbName();

    /**
     * Sets the value of the dbName property.
     * 
     */
    void setDbName(String value);

    /**
     * Gets the value of the dbType property.
     * 
     */
    DbType getDbType();

    /**
     * Sets the value of the dbType property.
     * 
     */
    void setDbType(DbType value);

    /**
     * Gets the value of the driverName property.
     * 
     */
    String getDriverName();

    /**
     * Sets the value of the driverName property.
     * 
     */
    void setDriverName(String value);

    /**
     * Gets the value of the user property.
     * 
     */
    String getUser();

    /**
     * Sets the value of the user property.
     * 
     */
    void setUser(String value);

    /**
     * Gets the value of the port property.
     * 
     */
    int getPort();

    /**
     * Sets the value of the port property.
     * 
     */
    void setPort(int value);

}
