/*
 * Holds the hypergraph that a prover consults when checking tuples.
 */
package edu.buffalo.nsf.hippo.prolog;

import edu.buffalo.nsf.hippo.data.graph.Hypergraph;

public class ProverEnv {
	
	protected Hypergraph h;
	
	public ProverEnv(Hypergraph h) {
		this.h = h;
	}
	
	public Hypergraph getHypergraph() {
		return h;
	}
}
