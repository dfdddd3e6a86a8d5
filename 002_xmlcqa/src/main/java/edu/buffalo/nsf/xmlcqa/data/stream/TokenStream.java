/*
 * Pull-style token source in which hasNext() is checked before each call to next().
 */
package edu.buffalo.nsf.xmlcqa.data.stream;

public interface TokenStream {
  boolean hasNext();
  Token next();
}
