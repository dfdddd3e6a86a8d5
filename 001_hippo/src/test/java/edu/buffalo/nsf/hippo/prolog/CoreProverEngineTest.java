package edu.buffalo.nsf.hippo.prolog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import edu.buffalo.nsf.hippo.ConfigConfiguration;
import edu.buffalo.nsf.hippo.Configuration;
import edu.buffalo.nsf.hippo.Engine;
import edu.buffalo.nsf.hippo.Environment;
import edu.buffalo.nsf.hippo.EnvironmentImpl;
import edu.buffalo.nsf.hippo.XMLConfiguration;
import edu.buffalo.nsf.hippo.data.config.Config;
import edu.buffalo.nsf.hippo.data.tuple.TupleStream;
import edu.buffalo.nsf.hippo.parser.ParseException;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * r(a,b) holds (1,x), (1,y), (2,z), (3,w) and s(a,b) holds (1,x), (2,z), (2,v), (3,w), (4,u),
 * each with key a. The four repairs keep r(1,x) or r(1,y), and s(2,z) or s(2,v); every other
 * tuple is in all of them.
 */
public class CoreProverEngineTest {

	protected Environment env = new EnvironmentImpl();

	/** Loads r and s into hippo_test and returns the path of their configuration. */
	public static String loadDatabase() throws Exception {
		Connection c = DriverManager.getConnection("jdbc:postgresql://localhost:5432/hippo_test", "hippo", "hippo");
		Statement st = c.createStatement();
		st.executeUpdate("DROP TABLE IF EXISTS r, s, r_core, s_core");
		st.executeUpdate("CREATE TABLE r (a INT, b TEXT)");
		st.executeUpdate("CREATE TABLE s (a INT, b TEXT)");
		st.executeUpdate("INSERT INTO r VALUES (1, 'x'), (1, 'y'), (2, 'z'), (3, 'w')");
		st.executeUpdate("INSERT INTO s VALUES (1, 'x'), (2, 'z'), (2, 'v'), (3, 'w'), (4, 'u')");
		c.close();
		return new File(CoreProverEngineTest.class.getResource("cqa.xml").toURI()).getPath();
	}

	@Before
	public void setUp() throws Exception {
		loadDatabase();
	}

	@After
	public void tearDown() {
		env.shutdown();
	}

	private static int count(TupleStream ts) {
		int n = 0;
		for (; ts.hasNext(); ts.getNext())
			n++;
		return n;
	}

	private void assertAnswers(String envelope) throws Exception {
		Config c = XMLConfiguration.readConfig(loadDatabase());
		c.getEngineDescription().getEngine().setEnvelopeOperatorName(envelope);
		Configuration config = new ConfigConfiguration(c);
		Engine e = env.getEngine(config);
		// Only r(2,z) and r(3,w) are in every repair.
		assertEquals(2, count(e.getConsistentAnswer("SELECT * FROM r;")));
		// Of the five joined pairs only (3,w,3,w) is made of tuples in every repair.
		assertEquals(1, count(e.getConsistentAnswer("SELECT * FROM r, s WHERE r.a = s.a;")));
		// (1,x) from s, (2,z) from r, (3,w) and (4,u); not (1,y) nor (2,v).
		assertEquals(4, count(e.getConsistentAnswer("SELECT * FROM r UNION SELECT * FROM s;")));
		// (1,x) and (2,z) each miss one side in some repair.
		assertEquals(1, count(e.getConsistentAnswer("SELECT * FROM r INTERSECT SELECT * FROM s;")));
		// s(4,u) only: r(1,x) is in some repair, s(2,z) not in all, r(3,w) in all.
		assertEquals(1, count(e.getConsistentAnswer("SELECT * FROM s EXCEPT SELECT * FROM r;")));
		try {
			e.getConsistentAnswer("SELECT * FROM r WHERE;");
			fail("a malformed query is answered");
		} catch (ParseException exc) {
			// expected
		}
	}

	/** The shipped config/cqa.xml over the example database: only Anne has one salary. */
	@Test
	public void shippedExample() throws Exception {
		Engine e = env.getEngine(new XMLConfiguration("config/cqa.xml"));
		assertEquals(1, count(e.getConsistentAnswer("SELECT * FROM emp;")));
	}

	@Test
	public void simpleEnvelope() throws Exception {
		assertAnswers("edu.buffalo.nsf.hippo.data.query.traverse.SimpleFOperator");
	}

	@Test
	public void outerJoinEnvelope() throws Exception {
		assertAnswers("edu.buffalo.nsf.hippo.data.query.traverse.ExtendedFOperator");
	}
}
