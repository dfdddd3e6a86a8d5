/*
 * Starts servers through a ServerManager on free ports and checks what Client prints for a query:
 * a count of answers, or an error message. tearDown interrupts every live thread the manager lists
 * before shutting it down, so no server outlives its test.
 */
package edu.buffalo.nsf.hippo.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.buffalo.nsf.hippo.ConfigConfiguration;
import edu.buffalo.nsf.hippo.XMLConfiguration;
import edu.buffalo.nsf.hippo.data.config.Config;
import edu.buffalo.nsf.hippo.prolog.CoreProverEngineTest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;

public class ServerTest {

	/**
	 * Its threads are listed through activeCount and enumerate in tearDown.
	 */
	protected ServerManager manager = new ServerManager("test");

	@After
	public void tearDown() {
		// enumerate may fill fewer slots than activeCount reported, and the null check skips the
		// empty ones.
		Thread[] servers = new Thread[manager.activeCount()];
		manager.enumerate(servers);
		for (int i = 0; i < servers.length; i++)
			if (servers[i] != null)
				servers[i].interrupt();
		manager.shutdown();
	}

	private static int freePort() throws Exception {
		// Port 0 makes the system pick a free port. The socket is closed so the server can bind
		// that port.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	/** What Client prints for the query. */
	private static String ask(int port, String query) throws Throwable {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			Client.main(new String[] { String.valueOf(port), query });
		} finally {
			System.setOut(out);
		}
		return buf.toString();
	}

	@Test
	public void answersOverSocket() throws Throwable {
		String config = CoreProverEngineTest.loadDatabase();
		int port = freePort();
		manager.deployServer(port, config);
		// The consistent answers of r are r(2,z) and r(3,w).
		assertEquals("2", ask(port, "SELECT * FROM r;"));
		assertTrue(ask(port, "SELECT * FROM missing;").startsWith("Exception caught while processiong the query."));
	}

	/** The shipped configuration names util.SQLEngine, which answers without consistency checks. */
	@Test
	public void sqlEngine() throws Throwable {
		CoreProverEngineTest.loadDatabase();
		Config c = XMLConfiguration.readConfig("config/hippo.xml");
		// Pointing the shipped configuration at hippo_test makes it read the tables that
		// loadDatabase just created.
		c.getDbDescription().getConnectionParams().setDbName("hippo_test");
		int port = freePort();
		manager.deployServer(port, new ConfigConfiguration(c));
		// Without consistency checks all four rows of r are counted, against two from the
		// consistent engine.
		assertEquals("4", ask(port, "SELECT * FROM r;"));
		// The database's own error text reaches the client.
		assertTrue(ask(port, "SELECT * FROM missing;").contains("relation \"missing\" does not exist"));
	}
}
