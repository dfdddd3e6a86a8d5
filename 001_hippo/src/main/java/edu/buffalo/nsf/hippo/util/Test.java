/*
 * Measures how long hypergraph construction takes for one database. It reads config/hippo.xml and
 * overrides the database name with the first command-line argument. The elapsed time is printed in
 * seconds.
 */
package edu.buffalo.nsf.hippo.util;

import edu.buffalo.nsf.hippo.ConfigConfiguration;
import edu.buffalo.nsf.hippo.Configuration;
import edu.buffalo.nsf.hippo.Environment;
import edu.buffalo.nsf.hippo.EnvironmentImpl;
import edu.buffalo.nsf.hippo.XMLConfiguration;
import edu.buffalo.nsf.hippo.data.DataSource;
import edu.buffalo.nsf.hippo.data.config.Config;

import java.util.Date;
import java.util.Map;

import org.apache.log4j.Logger;

public final class Test {

    private static Configuration config;

    private static DataSource source;

    private static Map schema;

    /** Logger for this class */
    private static Logger logger;

    public static void main(String[] args) throws Throwable {
        Util.setUpLogger();
        logger = Logger.getLogger(Test.class);
        String configFile = "config/hippo.xml";
        Environment env = new EnvironmentImpl();
        Config c = XMLConfiguration.readConfig(configFile);
        // A database name argument is required; without one, args[0] throws
        // ArrayIndexOutOfBoundsException.
        String dbName = args[0];
        c.getDbDescription().getConnectionParams().setDbName(dbName);
        Configuration config = new ConfigConfiguration(c);
        Date start = new Date();
    	DataSource s = env.getDataSource(config);
    	// The hypergraph is built only so it can be timed; the result is discarded.
    	s.getHypergraph();
    	Date stop = new Date();
    	Date rt = new Date(stop.getTime()-start.getTime());
    	// The millisecond difference is divided by 1000.0 to print seconds, for example 1500 ms
    	// prints as 1.5.
    	System.out.print(rt.getTime()/1000.0);
    	
    }
}
