/*
 * Internal problem raised for prover failures, with or without an underlying cause.
 */
package edu.buffalo.nsf.hippo.prolog;

import edu.buffalo.nsf.hippo.InternalProblem;

public class ProverError extends InternalProblem {

	private static final long serialVersionUID = 4127286451909589066L;

	public ProverError(String msg, Throwable t) {
		super(msg, t);
	}
	
	public ProverError(String msg) {
		super(msg);
	}
}
