package edu.buffalo.nsf.hippo;

import edu.buffalo.nsf.hippo.data.DataSource;
import edu.buffalo.nsf.hippo.data.query.traverse.QueryTransformer;
import edu.buffalo.nsf.hippo.data.query.traverse.QueryTranslator;
import edu.buffalo.nsf.hippo.prolog.ProverFactory;

import java.io.IOException;
import java.sql.Connection;

/**
 * Builds the components a configuration names, hands them out and takes them back.
 */
public interface Environment {

	public Engine getEngine(Configuration config) throws IOException;

	public DataSource getDataSource(Configuration config);

	public ProverFactory getProverFactory(Configuration config);

	public QueryTranslator getTranslator(Configuration config);

	public QueryTransformer getCoreOperator(Configuration config);

	public QueryTransformer getShellOperator(Configuration config);

	public QueryTransformer getEnvelopeOperator(Configuration config);

	public Connection getConnection(Configuration config);

	/** Closes c; null is allowed. */
	public void release(Connection c);

	public void dispose(Configurable c);

	/** Disposes every component still handed out. */
	public void shutdown();
}
