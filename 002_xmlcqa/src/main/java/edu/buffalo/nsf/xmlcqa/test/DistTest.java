/*
 * Opens a StAX token stream over a distance-test document; main passes FileNotFoundException and
 * XMLStreamException to its caller rather than handling them.
 */
package edu.buffalo.nsf.xmlcqa.test;

import edu.buffalo.nsf.xmlcqa.data.stream.StAXTokenStream;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenStream;

import java.io.FileNotFoundException;

import javax.xml.stream.XMLStreamException;

public final class DistTest {
	public static void main ( String [] args ) throws FileNotFoundException, XMLStreamException {
		TokenStream ts = null;
		ts = new StAXTokenStream ( "d:\\work\\xml\\test\\dist-test.xml" ); 
	}
}
