/*
 * Runs SQL text directly against a database connection and returns the rows as a TupleStream. init
 * takes a connection from the Environment for the given configuration, and shutdown hands it back.
 * Queries may only be run between the two.
 */
package edu.buffalo.nsf.hippo.util;

import edu.buffalo.nsf.hippo.Configuration;
import edu.buffalo.nsf.hippo.Engine;
import edu.buffalo.nsf.hippo.Environment;
import edu.buffalo.nsf.hippo.data.DataSourceError;
import edu.buffalo.nsf.hippo.data.tuple.TupleStream;
import edu.buffalo.nsf.hippo.parser.ParseException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

public class SQLEngine implements Engine {

    protected static Logger logger = Logger.getLogger(SQLEngine.class);

    protected Environment env;

    protected Connection db;
    
    public SQLEngine(Environment env) {
        this.env = env;
    }
    
    public void init(Configuration config) {
        // A later init call replaces the held connection without releasing the earlier one.
        db = env.getConnection(config);
    }
    
    /**
     * Does nothing, so the connection from init stays in use.
     */
    public void reinit(Configuration config) {
    }
    
    public void shutdown() {
        env.release(db);
    }

    // this service routine takes a SQL query and returns a tuple stream.
    // It does NOT perform any consistency checks and just sends the 
    // given query to the underlying database.
    public TupleStream getConsistentAnswer(String sqlQuery) throws ParseException {
        try {
            // A fresh Statement is created for every query.
            Statement stmt = db.createStatement();
            logger.debug("SQLEngine executing query: " + sqlQuery);
            TupleStream result = TupleStream.execute(stmt, sqlQuery);
            logger.debug("Query result: " + result);
            return result;
        } catch (SQLException exc) {
            logger.error("Exception caught.", exc);
            // The SQLException is wrapped in a DataSourceError, which is not declared by the
            // method and so reaches callers as an unchecked error.
            throw new DataSourceError("SQLException caught", exc);
        }
    }

}
