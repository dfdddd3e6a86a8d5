package edu.buffalo.nsf.hippo;

/**
 * Unchecked error raised when a component meets a state it cannot go on from.
 */
public class InternalProblem extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InternalProblem(String msg) {
		super(msg);
	}

	public InternalProblem(String msg, Throwable t) {
		super(msg, t);
	}
}
