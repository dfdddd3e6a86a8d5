package edu.buffalo.nsf.xmlcqa;

/**
 * An unrecoverable error: a malformed expression or stream that the algorithms cannot go on with.
 */
public class FatalError extends RuntimeException {

  public FatalError(String message) {
    super(message);
  }

  public FatalError(Throwable cause) {
    super(cause);
  }
}
