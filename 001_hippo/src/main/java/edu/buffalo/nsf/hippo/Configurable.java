package edu.buffalo.nsf.hippo;

/**
 * A component built by an Environment: init runs before any other call, shutdown at the end.
 */
public interface Configurable {

	public void init(Configuration config);

	public void shutdown();
}
