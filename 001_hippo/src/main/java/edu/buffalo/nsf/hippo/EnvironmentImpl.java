package edu.buffalo.nsf.hippo;

import edu.buffalo.nsf.hippo.data.DataSource;
import edu.buffalo.nsf.hippo.data.query.traverse.QueryTransformer;
import edu.buffalo.nsf.hippo.data.query.traverse.QueryTranslator;
import edu.buffalo.nsf.hippo.prolog.ProverFactory;
import edu.buffalo.nsf.hippo.util.HashUtil;
import edu.buffalo.nsf.hippo.util.Util;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Builds each component from the class its configuration names, through the class's
 * (Environment) constructor, and calls init. Engines and data sources are shared between equal
 * configurations and shut down when the last holder disposes them.
 */
public class EnvironmentImpl implements Environment {

	protected static Logger logger = Logger.getLogger(EnvironmentImpl.class);

	/** Shared engines and data sources by their key. */
	protected Map shared = Util.createMap();

	/** Number of holders of each shared component. */
	protected Map holders = Util.createMap();

	/** Key of an engine: the same engine names over the same database. */
	protected static class EngineKey {
		protected Configuration config;

		protected EngineKey(Configuration config) {
			this.config = config;
		}

		public boolean equals(Object o) {
			return o instanceof EngineKey && HashUtil.equalEngine(config, ((EngineKey) o).config)
					&& HashUtil.equalDB(config, ((EngineKey) o).config);
		}

		public int hashCode() {
			return HashUtil.hashCode(config) + HashUtil.hashCodeDB(config);
		}
	}

	/** Key of a data source: the same database. */
	protected static class DBKey extends EngineKey {
		protected DBKey(Configuration config) {
			super(config);
		}

		public boolean equals(Object o) {
			return o instanceof DBKey && HashUtil.equalDB(config, ((DBKey) o).config);
		}

		public int hashCode() {
			return HashUtil.hashCodeDB(config);
		}
	}

	protected Configurable build(String className, Configuration config) {
		try {
			Configurable c = (Configurable) Class.forName(className).getConstructor(
					new Class[] { Environment.class }).newInstance(new Object[] { this });
			c.init(config);
			return c;
		} catch (ReflectiveOperationException exc) {
			throw new InternalProblem("Cannot build " + className, exc);
		}
	}

	protected synchronized Configurable share(Object key, String className, Configuration config) {
		Configurable c = (Configurable) shared.get(key);
		if (c == null) {
			c = build(className, config);
			shared.put(key, c);
			holders.put(c, Integer.valueOf(0));
		}
		holders.put(c, Integer.valueOf(((Integer) holders.get(c)).intValue() + 1));
		return c;
	}

	public Engine getEngine(Configuration config) throws IOException {
		return (Engine) share(new EngineKey(config), config.getEngineName(), config);
	}

	public DataSource getDataSource(Configuration config) {
		return (DataSource) share(new DBKey(config), DataSource.class.getName(), config);
	}

	public ProverFactory getProverFactory(Configuration config) {
		return (ProverFactory) build(config.getProverFactoryName(), config);
	}

	public QueryTranslator getTranslator(Configuration config) {
		return (QueryTranslator) build(config.getTranslatorName(), config);
	}

	public QueryTransformer getCoreOperator(Configuration config) {
		return (QueryTransformer) build(config.getCoreOperatorName(), config);
	}

	public QueryTransformer getShellOperator(Configuration config) {
		return (QueryTransformer) build(config.getShellOperatorName(), config);
	}

	public QueryTransformer getEnvelopeOperator(Configuration config) {
		return (QueryTransformer) build(config.getEnvelopeOperatorName(), config);
	}

	public Connection getConnection(Configuration config) {
		try {
			Class.forName(config.getDBDriverName());
			return DriverManager.getConnection(config.getDBConnectURI(), config.getDBUser(),
					config.getDBPassword());
		} catch (ClassNotFoundException exc) {
			throw new InternalProblem("No driver " + config.getDBDriverName(), exc);
		} catch (SQLException exc) {
			throw new InternalProblem("Cannot connect to " + config.getDBConnectURI(), exc);
		}
	}

	public void release(Connection c) {
		try {
			if (c != null)
				c.close();
		} catch (SQLException exc) {
			logger.error("Exception caught while closing a connection.", exc);
		}
	}

	/** Shuts c down, or for a shared component, once its last holder has disposed it. */
	public synchronized void dispose(Configurable c) {
		Integer n = (Integer) holders.get(c);
		if (n != null && n.intValue() > 1) {
			holders.put(c, Integer.valueOf(n.intValue() - 1));
			return;
		}
		if (n != null) {
			holders.remove(c);
			shared.values().remove(c);
		}
		c.shutdown();
	}

	/** Shuts down the shared engines, then the data sources they leave. */
	public synchronized void shutdown() {
		for (int pass = 0; pass < 2; pass++)
			for (Iterator it = new ArrayList(shared.values()).iterator(); it.hasNext(); ) {
				Configurable c = (Configurable) it.next();
				if (pass == 1 || c instanceof Engine) {
					holders.put(c, Integer.valueOf(1));
					dispose(c);
				}
			}
	}
}
