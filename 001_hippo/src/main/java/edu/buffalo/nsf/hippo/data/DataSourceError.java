package edu.buffalo.nsf.hippo.data;

import edu.buffalo.nsf.hippo.InternalProblem;

/**
 * Error raised when the database behind a data source fails.
 */
public class DataSourceError extends InternalProblem {

	private static final long serialVersionUID = 1L;

	public DataSourceError(String msg, Throwable t) {
		super(msg, t);
	}
}
