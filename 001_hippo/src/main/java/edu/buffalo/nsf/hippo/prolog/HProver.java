/*
 * Decides whether a tuple is consistently in a query's answer by using a hypergraph from a
 * ProverEnv. The query formula is converted to CNF once. elaborate substitutes the tuple's values
 * and checks every clause. A clause is inconsistent when its negation can hold: all of its
 * positive atoms must be vertices, and consistentModelCheck must find an independent set covering
 * the negative atoms. The tuple is consistent only if no clause is inconsistent.
 */
package edu.buffalo.nsf.hippo.prolog;

import edu.buffalo.nsf.hippo.data.formula.Atom;
import edu.buffalo.nsf.hippo.data.formula.Conjunction;
import edu.buffalo.nsf.hippo.data.formula.Disjunction;
import edu.buffalo.nsf.hippo.data.formula.Formula;
import edu.buffalo.nsf.hippo.data.formula.Negation;
import edu.buffalo.nsf.hippo.data.graph.Edge;
import edu.buffalo.nsf.hippo.data.graph.Vertex;
import edu.buffalo.nsf.hippo.data.query.traverse.SJUIDTranslator;
import edu.buffalo.nsf.hippo.data.tuple.Tuple;
import edu.buffalo.nsf.hippo.util.Util;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public final class HProver extends Prover {
	
	protected static Logger logger = Logger.getLogger(HProver.class);
	
	protected Formula f;
	
	protected ProverEnv basic;
	
	public HProver(Formula f, ProverEnv basic) {
		// Converting to CNF here means each elaborate only substitutes, and isConsistent can cast
		// to a Conjunction of Disjunctions.
		this.f = f.toCNF();
		this.basic = basic;
	}
	
	public Elaboration elaborate(Tuple t) {
		return elaborate(basic, t);
	}
	
	public Elaboration elaborate(ProverEnv env, Tuple t) {
		Map s = SJUIDTranslator.createSubstitution(t);
		Formula g = f.substitute(s);
		return Elaboration.create(isConsistent(env, g));
	}
	
	protected boolean isConsistent(ProverEnv env, Formula g) {
		try {
			// If a formula is not in CNF, or if negating a clause in isInconsistent does not give
			// a Conjunction, a ClassCastException is raised inside this try and rethrown as
			// IllegalArgumentException.
			List conjs = ((Conjunction) g).getConjuncts();
			boolean result = true;
			// The loop stops at the first inconsistent clause.
			for (int i = 0; result && i < conjs.size(); i++) {
				Disjunction d = (Disjunction) conjs.get(i);
				result = result && !isInconsistent(env, d);
			}
			return result;
		} catch (ClassCastException exc) {
			logger.error("class cast exception", exc);
			throw new IllegalArgumentException("Formula not in CNF or wrong work of the negation operation.");
		}
	}
	
	protected boolean isInconsistent(ProverEnv env, Disjunction d) {
		boolean result = true;
		Conjunction c = (Conjunction) d.negate();
		Set pos = toVertexSet(getPositiveLiterals(c));
		List neg = toVertexList(getNegativeLiterals(c));
		result = result && env.getHypergraph().contains(pos);
		result = result && consistentModelCheck(env, neg, pos);
		return result;
	}
	
	/**
	 * Negative atoms are handled in order. An atom that is not a vertex is skipped. For a vertex,
	 * the check passes if at least one incident edge lets s plus that edge's neighbours of v pass
	 * the rest; a vertex with no incident edges fails. With none left, s must be independent. For
	 * example, with v on edges e1 and e2, the result is true if s∪N_e1(v) or s∪N_e2(v) passes.
	 */
	protected boolean consistentModelCheck(ProverEnv env, List negative, Set s) {
		boolean result = false;
		if (negative.isEmpty())
			result = env.getHypergraph().isIndependent(s);
		else {
			Vertex v = (Vertex) negative.get(0);
			List rest = negative.subList(1, negative.size());
			if (!env.getHypergraph().contains(v))
				result = consistentModelCheck(env, rest, s);
			else {
				Set edges = env.getHypergraph().incident(v);
				boolean exists = false;
				for (Iterator iter = edges.iterator(); iter.hasNext() && !exists; ) {
					Edge e = (Edge) iter.next();
					Set withNeighbors = Util.union(s, e.getNeighbors(v));
					exists = exists || consistentModelCheck(env, rest, withNeighbors);
				}
				result = exists;
			}
		}
		return result;
	}
	
	protected List getPositiveLiterals(Conjunction c) {
		List cts = c.getConjuncts();
		List ls = Util.createList();
		for (int i = 0; i < cts.size(); i++) {
			if (cts.get(i) instanceof Atom)
				ls.add(cts.get(i));
		}
		return ls;
	}
	
	protected List getNegativeLiterals(Conjunction c) {
		List cts = c.getConjuncts();
		List ls = Util.createList();
		// Negations are unwrapped to their atoms. Conjuncts that are neither Atom nor Negation are
		// dropped by both literal collectors.
		for (int i = 0; i < cts.size(); i++) {
			if (cts.get(i) instanceof Negation)
				ls.add(((Negation) cts.get(i)).getNegatedFormula());
		}
		return ls;
	}
	
	protected List toVertexList(List gs) {
		List vs = Util.createList(gs.size());
		for (int i = 0; i < gs.size(); i++) {
			Atom g = (Atom) gs.get(i);
			String name = g.getRelationName();
			Tuple t = g.getValueVector().toTuple();
			vs.add(Vertex.create(name, t));
		}
		return vs;
	}
	
	/**
	 * Duplicate vertices collapse in the set.
	 */
	protected Set toVertexSet(List gs) {
		return Util.toSet(toVertexList(gs));
	}
}
