/*
 * Initializes the first sample DTD and runs RestaurationAutomaton.dist over a token stream of a
 * test document. It then opens a second stream over the same path.
 */
package edu.buffalo.nsf.xmlcqa.test;

import edu.buffalo.nsf.xmlcqa.data.stream.StAXTokenStream;
import edu.buffalo.nsf.xmlcqa.graph.RestaurationAutomaton;

import java.io.FileNotFoundException;

import javax.xml.stream.XMLStreamException;

public class RepairingGraphTest {
	public static void main ( String [] args ) throws FileNotFoundException, XMLStreamException {
		// a,b,c ->((a,b,)*+())
		DTDs.dtd[0].init();
		final String in = "d:\\work\\xml\\test\\dist-test.xml";
		StAXTokenStream ts = new StAXTokenStream ( in );
		// find the distance
		RestaurationAutomaton.dist(ts, DTDs.dtd[0]);
		ts = new StAXTokenStream ( in );
	}
}
