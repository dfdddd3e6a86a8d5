/*
 * Declares an empty interface with no members in this package.
 */
package edu.buffalo.nsf.xmlcqa;

public interface Environment {
}
