/*
 * Groups all running servers in one thread group and gives them a single shared Environment, from
 * which each Server takes its engine. main sets up logging and deploys one server per port and
 * configuration-file pair. shutdown shuts down only the shared environment.
 */
package edu.buffalo.nsf.hippo.net;

import edu.buffalo.nsf.hippo.Configuration;
import edu.buffalo.nsf.hippo.Environment;
import edu.buffalo.nsf.hippo.EnvironmentImpl;
import edu.buffalo.nsf.hippo.XMLConfiguration;
import edu.buffalo.nsf.hippo.util.Util;

import org.apache.log4j.Logger;

public class ServerManager extends ThreadGroup {
	
	protected static Logger logger = Logger.getLogger(ServerManager.class);
	
	protected Environment env = new EnvironmentImpl();

	public ServerManager(String name) {
		super(name);
	}
	
	public Environment getEnvironment() {
		return this.env;
	}

	public void deployServer(int port, String configFile) throws Exception {
		deployServer(port, new XMLConfiguration(configFile));
	}
	
	public void deployServer(int port, Configuration config) throws Exception {
		// The Server constructor binds the port, and the thread starts listening right away.
		new Server(this, port, config).start();
	}
	
	public void shutdown() {
		env.shutdown();
	}

	/**
	 * Deploys one server per pair of arguments: a port and a configuration file.
	 * <blockquote>
	 * java edu.buffalo.nsf.hippo.net.ServerManager port configFile [port configFile ...]
	 * </blockquote>
	 */
	public static void main(String[] args) throws Exception {
		Util.setUpLogger();
		ServerManager manager = new ServerManager("hippo");
		// The test i + 1 < args.length skips a trailing port that has no file; a port that is not
		// a number makes parseInt throw.
		for (int i = 0; i + 1 < args.length; i += 2)
			manager.deployServer(Integer.parseInt(args[i]), args[i + 1]);
	}
}
