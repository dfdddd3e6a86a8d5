package edu.buffalo.nsf.hippo.net;

import edu.buffalo.nsf.hippo.Configuration;
import edu.buffalo.nsf.hippo.Environment;
import edu.buffalo.nsf.hippo.EnvironmentImpl;
import edu.buffalo.nsf.hippo.XMLConfiguration;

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
		new Server(this, port, config).start();
	}
	
	public void shutdown() {
		env.shutdown();
	}
}
