package edu.buffalo.nsf.hippo.data.tuple;

import edu.buffalo.nsf.hippo.InternalProblem;

/**
 * Error thrown in case of some internal problem occurs.
 */
public class TupleStreamError extends InternalProblem {
	/**
   * Auto-generated.
   */
  private static final long serialVersionUID = -7530584809588137076L;

  /**
   * Creates error.
   * 
   * @param msg Error message.
   * 
   * @param t Throwable that was cause of this error.
   */
  public TupleStreamError(String msg, Throwable t) {
		// Keeps the underlying cause, such as the SQLException raised in SQLTupleStream, for
		// logging and callers.
		super(msg, t);
	}
}
