/*
 * Prints the first sample DTD; reading DTDs.dtd first runs that class's static initializer.
 */
package edu.buffalo.nsf.xmlcqa.test;

public class DTDTest {
	public static void main ( String [] args ) {
		System.out.println ( DTDs.dtd[0] );
	}
}
