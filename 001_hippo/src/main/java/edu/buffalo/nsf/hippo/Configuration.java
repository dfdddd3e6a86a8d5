package edu.buffalo.nsf.hippo;

import edu.buffalo.nsf.hippo.data.config.DataSourceParams;
import edu.buffalo.nsf.hippo.data.config.IntegrityConstraints;
import edu.buffalo.nsf.hippo.data.config.ResultInterpretation;

import java.util.Map;

/**
 * The values that name a database and the engine answering queries over it.
 */
public interface Configuration {

	public String getDBName();

	public String getDBConnectURI();

	public String getDBUser();

	public String getDBPassword();

	public String getDBDriverName();

	/** Maps each relation name to its data.config.Relation. */
	public Map getSchema();

	public IntegrityConstraints getIntegrityConstraints();

	public DataSourceParams getDataSourceParams();

	/** Fully qualified class name of the engine. */
	public String getEngineName();

	/** Fully qualified class name of the prover factory, or null. */
	public String getProverFactoryName();

	public String getTranslatorName();

	public String getCoreOperatorName();

	public String getShellOperatorName();

	public String getEnvelopeOperatorName();

	public String getCoreSuffix();

	public ResultInterpretation getResultInterpretation();
}
