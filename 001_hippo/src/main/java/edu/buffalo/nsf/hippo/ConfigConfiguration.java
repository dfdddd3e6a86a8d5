/*
 * Adapts the unmarshalled Config tree to the Configuration interface. The constructor indexes the
 * schema's relations by name once. After that, every getter reads straight through to the database
 * or engine description. Connection values are reached through params() and engine values through
 * engine(), so each call walks the tree again instead of holding copies.
 */
package edu.buffalo.nsf.hippo;

import edu.buffalo.nsf.hippo.data.config.Config;
import edu.buffalo.nsf.hippo.data.config.ConnectionParams;
import edu.buffalo.nsf.hippo.data.config.DataSourceParams;
import edu.buffalo.nsf.hippo.data.config.DbType;
import edu.buffalo.nsf.hippo.data.config.Engine;
import edu.buffalo.nsf.hippo.data.config.IntegrityConstraints;
import edu.buffalo.nsf.hippo.data.config.ProverFactory;
import edu.buffalo.nsf.hippo.data.config.Relation;
import edu.buffalo.nsf.hippo.data.config.ResultInterpretation;
import edu.buffalo.nsf.hippo.data.config.Schema;
import edu.buffalo.nsf.hippo.util.Util;

import java.util.Map;

/**
 * A Configuration that reads every value from the JAXB content of a configuration file.
 */
public class ConfigConfiguration implements Configuration {

	protected Config config;

	/** Relation name to data.config.Relation, built once from the schema. */
	protected Map schema;

	public ConfigConfiguration(Config config) {
		this.config = config;
		// Filled once here and returned as is by getSchema; a later relation with the same name
		// replaces an earlier one, since put overwrites.
		schema = Util.createMap();
		Schema s = config.getDbDescription().getSchema();
		for (int i = 0; i < s.getRelationLength(); i++) {
			Relation r = s.getRelation(i);
			schema.put(r.getName(), r);
		}
	}

	private ConnectionParams params() {
		return config.getDbDescription().getConnectionParams();
	}

	private Engine engine() {
		return config.getEngineDescription().getEngine();
	}

	public String getDBName() {
		return params().getDbName();
	}

	/**
	 * jdbc:oracle:thin:@host:port:dbname for db-type ORACLE, else
	 * jdbc:postgresql://host:port/dbname.
	 */
	public String getDBConnectURI() {
		ConnectionParams p = params();
		if (p.getDbType() == DbType.ORACLE)
			return "jdbc:oracle:thin:@" + p.getHost() + ":" + p.getPort() + ":" + p.getDbName();
		return "jdbc:postgresql://" + p.getHost() + ":" + p.getPort() + "/" + p.getDbName();
	}

	public String getDBUser() {
		return params().getUser();
	}

	public String getDBPassword() {
		return params().getPassword();
	}

	public String getDBDriverName() {
		return params().getDriverName();
	}

	/**
	 * The same map the constructor built, not a copy, so changes made by a caller show up in later
	 * calls.
	 */
	public Map getSchema() {
		return schema;
	}

	public IntegrityConstraints getIntegrityConstraints() {
		return config.getDbDescription().getIntegrityConstraints();
	}

	public DataSourceParams getDataSourceParams() {
		return config.getDbDescription().getDataSourceParams();
	}

	public String getEngineName() {
		return engine().getName();
	}

	public String getProverFactoryName() {
		ProverFactory f = engine().getProverFactory();
		// A missing prover factory element yields null, as the interface allows, instead of
		// throwing.
		return f == null ? null : f.getName();
	}

	public String getTranslatorName() {
		return engine().getTranslatorName();
	}

	public String getCoreOperatorName() {
		return engine().getCoreOperatorName();
	}

	public String getShellOperatorName() {
		return engine().getShellOperatorName();
	}

	public String getEnvelopeOperatorName() {
		return engine().getEnvelopeOperatorName();
	}

	public String getCoreSuffix() {
		return engine().getCoreSuffix();
	}

	public ResultInterpretation getResultInterpretation() {
		return engine().getResultInterpretation();
	}
}
