/*
 * Runs ValidationAutomaton.validate against the first sample DTD from DTDs, over a token stream
 * read from a validation-test document.
 */
package edu.buffalo.nsf.xmlcqa.test;

import edu.buffalo.nsf.xmlcqa.data.dtd.ValidationAutomaton;
import edu.buffalo.nsf.xmlcqa.data.stream.StAXTokenStream;

import java.io.FileNotFoundException;

import javax.xml.stream.XMLStreamException;

public class ValidationTest {
	public static void main ( String [] args ) throws FileNotFoundException, XMLStreamException {
		// a,b,c ->((a,b,)*+())
		StAXTokenStream ts = new StAXTokenStream ( "d:\\work\\xml\\test\\validation-test.xml");
		ValidationAutomaton.validate(ts, DTDs.dtd[0]);
	}
}
