/*
 * Keeps a tuple when the prover's elaboration of it maps to true in ri.
 */
package edu.buffalo.nsf.hippo.prolog;

import edu.buffalo.nsf.hippo.data.tuple.Tuple;
import edu.buffalo.nsf.hippo.data.tuple.TupleFilter;

import java.util.Map;

import org.apache.log4j.Logger;

public class ProverTupleFilter implements TupleFilter {

	protected static Logger logger = Logger.getLogger(ProverTupleFilter.class);
	
	protected Map ri;
	
	protected Prover p;
	
	public ProverTupleFilter(Prover p, Map ri) {
		this.p = p;
		this.ri = ri;
	}
	
	public boolean check(Tuple t) {
		// ri must hold a Boolean for every elaboration the prover can return. A missing key yields
		// null, and unboxing it throws NullPointerException.
		return (Boolean) ri.get(p.elaborate(t));
	}
	
	public String toString() {
		return "ProverTF:[ri=" + ri + ", p=" + p + "]";
	}
}
