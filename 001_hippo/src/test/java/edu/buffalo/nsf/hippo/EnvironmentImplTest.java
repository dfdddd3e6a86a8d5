/*
 * Checks how EnvironmentImpl shares what it builds. Engines and data sources are handed out by
 * equal configuration content, and a shared engine is shut down only when its last holder disposes
 * of it. The timing utility must print a bare number. The first two tests fill the hippo_test
 * tables through CoreProverEngineTest.loadDatabase before asking for engines, and tearDown shuts
 * env down so nothing it built outlives a test.
 */
package edu.buffalo.nsf.hippo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import edu.buffalo.nsf.hippo.data.config.Config;
import edu.buffalo.nsf.hippo.prolog.CoreProverEngineTest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;

public class EnvironmentImplTest {

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own environment.
	 */
	protected EnvironmentImpl env = new EnvironmentImpl();

	@After
	public void tearDown() {
		env.shutdown();
	}

	@Test
	public void equalConfigurationsShare() throws Exception {
		String file = CoreProverEngineTest.loadDatabase();
		Configuration c1 = new XMLConfiguration(file);
		Config other = XMLConfiguration.readConfig(file);
		// Only the core suffix changes here, so the engine settings differ from c1 while the
		// database description stays equal.
		other.getEngineDescription().getEngine().setCoreSuffix("_c");
		Configuration c2 = new ConfigConfiguration(other);

		Engine e = env.getEngine(c1);
		// A second XMLConfiguration read from the same file is another object, so getting the same
		// engine shows that matching is by content, not identity.
		assertSame(e, env.getEngine(new XMLConfiguration(file)));
		// Another core suffix makes another engine over the same data source.
		assertNotSame(e, env.getEngine(c2));
		assertSame(env.getDataSource(c1), env.getDataSource(c2));

		// A configuration built from other after this change names the database hippo, so it must
		// get a data source of its own.
		other.getDbDescription().getConnectionParams().setDbName("hippo");
		assertNotSame(env.getDataSource(c1), env.getDataSource(new ConfigConfiguration(other)));
	}

	/** A shared engine is shut down by its last holder's dispose only. */
	@Test
	public void disposeCountsHolders() throws Exception {
		Configuration c = new XMLConfiguration(CoreProverEngineTest.loadDatabase());
		Engine e = env.getEngine(c);
		env.getEngine(c);
		// Holder count: the two gets make 2, this dispose drops it to 1 and the engine is reused,
		// the next get raises it to 2, and the two disposes after that reach 0, so a new engine is
		// built.
		env.dispose(e);
		assertSame(e, env.getEngine(c));
		env.dispose(e);
		env.dispose(e);
		assertNotSame(e, env.getEngine(c));
	}

	/** util.Test reads config/hippo.xml, builds the hypergraph of the database named and prints seconds. */
	@Test
	public void hypergraphTiming() throws Throwable {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush makes the printed seconds reach buf, and the finally block restores System.out
		// even when main throws.
		System.setOut(new PrintStream(buf, true));
		try {
			edu.buffalo.nsf.hippo.util.Test.main(new String[] { "hippo" });
		} finally {
			System.setOut(out);
		}
		String printed = buf.toString().trim();
		// The whole output is compared with its last line stripped of everything but digits and
		// dots, so it must be one line of digits and dots only, e.g. "0.42". parseDouble then
		// rejects forms such as "1.2.3".
		assertEquals(printed, printed.substring(printed.lastIndexOf('\n') + 1).replaceAll("[^0-9.]", ""));
		Double.parseDouble(printed.substring(printed.lastIndexOf('\n') + 1));
	}
}
