package edu.buffalo.nsf.hippo.data.config;

/**
 * <p>Java content interface for DbDescription.
 */
public interface DbDescription {


    /**
     * Gets the value of the schema property.
     * 
     */
    Schema getSchema();

    /**
     * Sets the value of the schema property.
     * 
     */
    void setSchema(Schema value);

    /**
     * Gets the value of the integrityConstraints property.
     * 
     */
    IntegrityConstraints getIntegrityConstraints();

    /**
     * Sets the value of the integrityConstraints property.
     * 
     */
    void setIntegrityConstraints(IntegrityConstraints value);

    /**
     * Gets the value of the dataSourceParams property.
     * 
     */
    DataSourceParams getDataSourceParams();

    /**
     * Sets the value of the dataSourceParams property.
     * 
     */
    void setDataSourceParams(DataSourceParams value);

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

    /**
     * Gets the value of the connectionParams property.
     * 
     */
    ConnectionParams getConnectionParams();

    /**
     * Sets the value of the connectionParams property.
     * 
     */
    void setConnectionParams(ConnectionParams value);

}
