/*
 * Computes consistent answers from two query rewrites supplied by the environment. The g rewrite
 * gives the core, whose rows go straight into the answer. The f rewrite gives the envelope; the
 * core is subtracted from it and each remaining row is checked by a prover before it is appended.
 * init must run before getConsistentAnswer, and shutdown disposes both operators and the harvester
 * before the superclass.
 */
package edu.buffalo.nsf.hippo.prolog;

import edu.buffalo.nsf.hippo.Configuration;
import edu.buffalo.nsf.hippo.Environment;
import edu.buffalo.nsf.hippo.data.query.Difference;
import edu.buffalo.nsf.hippo.data.query.OuterJoin;
import edu.buffalo.nsf.hippo.data.query.Query;
import edu.buffalo.nsf.hippo.data.query.traverse.KnowledgeHarvester;
import edu.buffalo.nsf.hippo.data.query.traverse.QueryTransformer;
import edu.buffalo.nsf.hippo.data.tuple.TupleFilter;
import edu.buffalo.nsf.hippo.data.tuple.TupleStream;
import edu.buffalo.nsf.hippo.parser.ParseException;

import org.apache.log4j.Logger;

public class CoreProverEngine extends AbstractProverEngine {

	protected Logger logger = Logger.getLogger(CoreProverEngine.class);
	
	protected QueryTransformer f;
	
	protected QueryTransformer g;
	
	protected KnowledgeHarvester harvester;
	
	public CoreProverEngine(Environment env) {
		super(env);
	}
	
	public void init(Configuration config) {
		super.init(config);
		f = env.getEnvelopeOperator(config);
		g = env.getCoreOperator(config);
		harvester = new KnowledgeHarvester(env);
		harvester.init(config);
	}
	
	public void shutdown() {
		env.dispose(f);
		env.dispose(g);
		harvester.shutdown();
		super.shutdown();
	}
	
	public TupleStream getConsistentAnswer(String sqlQuery) throws ParseException {
		Query q = this.parseQuery(sqlQuery);
		Query gq = g.transform(q);
		TupleStream core = source.executeQuery(gq);
		Query fq = f.transform(q);
		// For an outer-join envelope, the difference is taken inside the join, and the prover gets
		// the original query wrapped in the same join. Rows are checked with a
		// KnowledgeTupleFilter, and the result is trimmed with outerJoin.length before the core is
		// prepended.
		if (fq instanceof OuterJoin) {
			OuterJoin outerJoin = (OuterJoin) fq;
			Query rq = new OuterJoin(new Difference(outerJoin.query, gq), outerJoin.length, outerJoin.rel, outerJoin.offset);
			Query sq = new OuterJoin(q, outerJoin.length, outerJoin.rel, outerJoin.offset);
			Prover p = factory.create(sq);
			TupleFilter pf = new KnowledgeTupleFilter(p, ri, harvester, sq, source);
			TupleStream rest = TupleStream.filter(pf, source.executeQuery(rq));
			TupleStream trest = TupleStream.trim(rest, outerJoin.length);
			return TupleStream.concatenate(core, trest);
		} else {
			// Candidates are envelope minus core, so rows already in the core are neither
			// rechecked nor returned twice. A row is kept when ri maps the prover's elaboration to
			// true.
			Query rq = new Difference(fq, gq);
			Prover p = factory.create(q);
			TupleFilter pf = new ProverTupleFilter(p, ri);
			TupleStream rest = TupleStream.filter(pf, source.executeQuery(rq));
			return TupleStream.concatenate(core, rest);
		}
	}
}
