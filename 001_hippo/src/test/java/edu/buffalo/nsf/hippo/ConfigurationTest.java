/*
 * Checks that configuration reading returns the values written in XML. It covers four cases: the
 * shipped file, a full test resource, a Config edited before it is wrapped, and a minimal file
 * with the optional parts left out. XMLConfiguration reads from a path, while readConfig returns
 * the raw Config that ConfigConfiguration wraps.
 */
package edu.buffalo.nsf.hippo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import edu.buffalo.nsf.hippo.data.config.Config;
import edu.buffalo.nsf.hippo.data.config.DataSourceParams;
import edu.buffalo.nsf.hippo.data.config.DbType;
import edu.buffalo.nsf.hippo.data.config.DenialConstraint;
import edu.buffalo.nsf.hippo.data.config.FieldType;
import edu.buffalo.nsf.hippo.data.config.IntegrityConstraints;
import edu.buffalo.nsf.hippo.data.config.Relation;
import edu.buffalo.nsf.hippo.data.config.ResultInterpretation;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigurationTest {

	/**
	 * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so the written
	 * file needs no cleanup.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Resolves a classpath resource beside this class to a file path, because XMLConfiguration
	 * takes a path. A missing resource makes getResource return null, and the toURI call then
	 * throws NullPointerException.
	 */
	private String resource(String name) throws Exception {
		return new File(getClass().getResource(name).toURI()).getPath();
	}

	/** The shipped config/hippo.xml, read from the module directory as util.Test does. */
	@Test
	public void shippedConfiguration() throws Exception {
		// This path is relative to the working directory, so when the test is run from elsewhere
		// the file is not found.
		Configuration c = new XMLConfiguration("config/hippo.xml");
		assertEquals("edu.buffalo.nsf.hippo.util.SQLEngine", c.getEngineName());
		assertEquals("jdbc:postgresql://localhost:5432/hippo", c.getDBConnectURI());
		assertEquals("org.postgresql.Driver", c.getDBDriverName());
		assertEquals(1, c.getSchema().size());
		// The schema map is keyed by relation name, so get returns the Relation and getFieldLength
		// gives its field count.
		assertEquals(2, ((Relation) c.getSchema().get("emp")).getFieldLength());
		assertEquals("t1.name = t2.name AND t1.salary <> t2.salary",
				c.getIntegrityConstraints().getIntegrityConstraint(0).getDefinition());
	}

	@Test
	public void valuesAsWritten() throws Exception {
		Configuration c = new XMLConfiguration(resource("oracle.xml"));
		assertEquals("orcl", c.getDBName());
		assertEquals("jdbc:oracle:thin:@db.example:1521:orcl", c.getDBConnectURI());
		assertEquals("scott", c.getDBUser());
		assertEquals("tiger", c.getDBPassword());
		assertEquals("oracle.jdbc.OracleDriver", c.getDBDriverName());

		DataSourceParams p = c.getDataSourceParams();
		assertEquals("emp-source", p.getName());
		assertTrue(p.isCached());
		assertEquals(100, p.getCacheSize());

		Map schema = c.getSchema();
		assertEquals(2, schema.size());
		Relation emp = (Relation) schema.get("emp");
		assertEquals("emp", emp.getName());
		assertEquals(3, emp.getFieldLength());
		assertEquals("salary", emp.getField(2).getName());
		// assertSame requires the getter to return the very FieldType constant, not merely an
		// equal object.
		assertSame(FieldType.INT, emp.getField(2).getType());
		Relation dept = (Relation) schema.get("dept");
		assertEquals("budget", dept.getField(1).getName());
		assertSame(FieldType.FLOAT, dept.getField(1).getType());

		IntegrityConstraints ics = c.getIntegrityConstraints();
		assertEquals(2, ics.getIntegrityConstraintLength());
		// Index 1 is the constraint that joins the bindings e and d. Index 0 is checked separately
		// below.
		DenialConstraint dc = ics.getIntegrityConstraint(1);
		assertEquals(2, dc.getBindingLength());
		assertEquals("dept", dc.getBinding(1).getRelationName());
		assertEquals("d", dc.getBinding(1).getVariableName());
		assertEquals("e.dept = d.name AND e.salary > d.budget", dc.getDefinition());
		assertEquals("e1.name = e2.name AND e1.dept <> e2.dept",
				ics.getIntegrityConstraint(0).getDefinition());

		assertEquals("edu.buffalo.nsf.hippo.prolog.CoreProverEngine", c.getEngineName());
		assertEquals("edu.buffalo.nsf.hippo.prolog.HProverFactory", c.getProverFactoryName());
		// Short names such as T come back unchanged as plain strings.
		assertEquals("T", c.getTranslatorName());
		assertEquals("G", c.getCoreOperatorName());
		assertEquals("S", c.getShellOperatorName());
		assertEquals("E", c.getEnvelopeOperatorName());
		assertEquals("_c", c.getCoreSuffix());
		ResultInterpretation ri = c.getResultInterpretation();
		// Each result map keeps its raw value string, with the accepted flag held separately.
		assertEquals(2, ri.getResultMapLength());
		assertEquals("yes", ri.getResultMap(0).getValue());
		assertTrue(ri.getResultMap(0).isAccepted());
		assertEquals("no", ri.getResultMap(1).getValue());
		assertFalse(ri.getResultMap(1).isAccepted());
	}

	/** util.Test's path: the content read is edited, then wrapped. */
	@Test
	public void editedConfigGivesPostgresURI() throws Exception {
		Config config = XMLConfiguration.readConfig(resource("oracle.xml"));
		// The edits change the Config object before it is wrapped. Switching the db type changes
		// the form in which the connect URI is built.
		config.getDbDescription().getConnectionParams().setDbName("other");
		config.getDbDescription().getConnectionParams().setDbType(DbType.POSTGRESQL);
		Configuration c = new ConfigConfiguration(config);
		assertEquals("other", c.getDBName());
		// The host and port still come from the resource, and the db name comes from the edit, all
		// in the POSTGRESQL URI form.
		assertEquals("jdbc:postgresql://db.example:1521/other", c.getDBConnectURI());
	}

	/** An engine with no prover factory and no operator names. */
	@Test
	public void absentEngineNamesAreNull() throws Exception {
		File f = tmp.newFile("plain.xml");
		FileWriter w = new FileWriter(f);
		// Only the required elements are present: empty data-source-params and
		// integrity-constraints, and an engine with no prover factory, operators or result
		// interpretation.
		w.write("<xml-configuration><db-description>"
				+ "<connection-params host='h' port='1' db-name='d' user='u' password='p' driver-name='x'/>"
				+ "<data-source-params/><schema><relation name='r'><field name='a' type='INT'/></relation></schema>"
				+ "<integrity-constraints/></db-description>"
				+ "<engine-description><engine name='e'/></engine-description></xml-configuration>");
		// The writer is closed before reading, so the written text is flushed to the file.
		w.close();
		Configuration c = new XMLConfiguration(f.getPath());
		assertEquals("e", c.getEngineName());
		assertNull(c.getProverFactoryName());
		assertNull(c.getTranslatorName());
		assertNull(c.getCoreSuffix());
		// Absent elements read as null, while the empty integrity-constraints element still gives
		// zero constraints.
		assertNull(c.getResultInterpretation());
		assertEquals(0, c.getIntegrityConstraints().getIntegrityConstraintLength());
	}
}
