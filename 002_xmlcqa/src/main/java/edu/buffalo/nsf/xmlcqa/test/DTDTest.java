package edu.buffalo.nsf.xmlcqa.test;

import edu.buffalo.nsf.xmlcqa.data.stream.TokenStream;

public class DTDTest {
	public static void main ( String [] args ) {
		TokenStream ts = null;
		// Touching DTDs runs its static block, so dtd[0] is built before it is printed.
		System.out.println ( DTDs.dtd[0] );
	}
}
