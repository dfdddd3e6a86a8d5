package edu.buffalo.nsf.xmlcqa.test;

import edu.buffalo.nsf.xmlcqa.data.stream.StAXTokenStream;
import edu.buffalo.nsf.xmlcqa.graph.RestaurationAutomaton;

import java.io.FileNotFoundException;

import javax.xml.stream.XMLStreamException;

/**
 * Jus compute the distance.
 */
public class RestaurationTest {
	/**
	 * Runs dist once on the fixed test file against dtd[0], after init() has prepared that DTD.
	 */
	public static void main ( String [] args ) throws FileNotFoundException, XMLStreamException {
		// a,b,c ->((a,b,)*+())
		// <c> <b> <a> <a> [] <b> [] <b> <a> [] </a> </a> </b> </a> </b>
		DTDs.dtd[0].init();
		final String in = "d:\\work\\xml\\test\\dist-test.xml";
		StAXTokenStream ts = new StAXTokenStream ( in );
		// find the distance
		RestaurationAutomaton.dist(ts, DTDs.dtd[0]);
	}
}
