/*
 * Abstract prover that returns an Elaboration for a tuple, using either its own ProverEnv or one
 * that is passed in.
 */
package edu.buffalo.nsf.hippo.prolog;

import edu.buffalo.nsf.hippo.data.tuple.Tuple;

import org.apache.log4j.Logger;

public abstract class Prover {
	
	protected static Logger logger = Logger.getLogger(Prover.class);

	public abstract Elaboration elaborate(Tuple t);
	
	public abstract Elaboration elaborate(ProverEnv env, Tuple t);
}
