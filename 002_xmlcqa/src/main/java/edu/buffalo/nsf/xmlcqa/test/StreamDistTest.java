/*
 * Opens token streams over two test documents and prints what StreamDist.find returns for them,
 * using a StreamDist built with 3 and true.
 */
package edu.buffalo.nsf.xmlcqa.test;

import edu.buffalo.nsf.xmlcqa.data.stream.StAXTokenStream;
import edu.buffalo.nsf.xmlcqa.data.stream.StreamDist;

import java.io.FileNotFoundException;

import javax.xml.stream.XMLStreamException;

public class StreamDistTest {
	public static void main ( String [] args ) throws FileNotFoundException, XMLStreamException {
		StAXTokenStream ts1 = new StAXTokenStream("d:\\work\\xml\\test\\stream-dist-test-1.xml");
		StAXTokenStream ts2 = new StAXTokenStream("d:\\work\\xml\\test\\stream-dist-test-2.xml");
		StreamDist dist = new StreamDist(3,true);
		System.out.println ( "dist:"+dist.find(ts1,ts2) );
	}
}
