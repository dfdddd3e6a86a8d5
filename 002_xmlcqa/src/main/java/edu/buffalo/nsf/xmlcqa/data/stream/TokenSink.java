/*
 * Receives tokens one at a time, and close() ends the sequence.
 */
package edu.buffalo.nsf.xmlcqa.data.stream;

public interface TokenSink {
  void consume(Token value);
  void close();
}
