package edu.buffalo.nsf.hippo.prolog;

import edu.buffalo.nsf.hippo.Configuration;
import edu.buffalo.nsf.hippo.Engine;
import edu.buffalo.nsf.hippo.Environment;
import edu.buffalo.nsf.hippo.data.DataSource;
import edu.buffalo.nsf.hippo.data.config.ResultMap;
import edu.buffalo.nsf.hippo.data.query.Query;
import edu.buffalo.nsf.hippo.parser.ParseException;
import edu.buffalo.nsf.hippo.parser.QueryParser;
import edu.buffalo.nsf.hippo.util.Util;

import java.io.StringReader;
import java.util.Map;

/**
 * An engine that parses the query and has a prover decide which candidate answers are accepted.
 */
public abstract class AbstractProverEngine implements Engine {

	protected Environment env;

	protected DataSource source;

	protected ProverFactory factory;

	/** Maps each Elaboration to whether its tuple is accepted, as the result-interpretation says. */
	protected Map ri;

	public AbstractProverEngine(Environment env) {
		this.env = env;
	}

	public void init(Configuration config) {
		source = env.getDataSource(config);
		factory = env.getProverFactory(config);
		ri = Util.createMap();
		ResultMap[] rm = config.getResultInterpretation().getResultMap();
		for (int i = 0; i < rm.length; i++)
			ri.put(Elaboration.create(Boolean.parseBoolean(rm[i].getValue())),
					Boolean.valueOf(rm[i].isAccepted()));
	}

	public void shutdown() {
		env.dispose(factory);
		env.dispose(source);
	}

	protected Query parseQuery(String sqlQuery) throws ParseException {
		return new QueryParser(new StringReader(sqlQuery)).parse();
	}
}
