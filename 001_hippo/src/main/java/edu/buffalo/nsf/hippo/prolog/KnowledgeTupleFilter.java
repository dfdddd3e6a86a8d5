package edu.buffalo.nsf.hippo.prolog;

import edu.buffalo.nsf.hippo.data.DataSource;
import edu.buffalo.nsf.hippo.data.graph.ExternalHypergraphExtention;
import edu.buffalo.nsf.hippo.data.query.Query;
import edu.buffalo.nsf.hippo.data.query.traverse.KnowledgeHarvester;
import edu.buffalo.nsf.hippo.data.tuple.Tuple;

import java.util.Map;

/**
 * A prover filter for the rows of an outer-join query: what a row tells of the tuples present
 * and absent answers the prover's membership questions before the database does.
 */
public class KnowledgeTupleFilter extends ProverTupleFilter {

	protected KnowledgeHarvester harvester;

	/** The query whose rows are checked. */
	protected Query q;

	protected DataSource source;

	public KnowledgeTupleFilter(Prover p, Map ri, KnowledgeHarvester harvester, Query q, DataSource source) {
		super(p, ri);
		this.harvester = harvester;
		this.q = q;
		this.source = source;
	}

	public boolean check(Tuple t) {
		ProverEnv env = new ProverEnv(new ExternalHypergraphExtention(source.getHypergraph(), source,
				harvester.gather(q, t)));
		return (Boolean) ri.get(p.elaborate(env, t));
	}
}
