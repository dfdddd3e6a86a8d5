/*
 * Configurable maker of provers that creates one Prover for a given query.
 */
package edu.buffalo.nsf.hippo.prolog;

import edu.buffalo.nsf.hippo.Configurable;
import edu.buffalo.nsf.hippo.data.query.Query;

public abstract class ProverFactory implements Configurable {
	
	public abstract Prover create(Query q);
}
