/*
 * Copies a test document token by token: each token from a StAX stream is printed to standard
 * output and passed to a file sink. The sink is closed once the stream has no more tokens.
 */
package edu.buffalo.nsf.xmlcqa.test;

import edu.buffalo.nsf.xmlcqa.data.stream.FileTokenSink;
import edu.buffalo.nsf.xmlcqa.data.stream.StAXTokenStream;
import edu.buffalo.nsf.xmlcqa.data.stream.Token;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenSink;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenStream;

import java.io.IOException;

import javax.xml.stream.XMLStreamException;

public final class TokenStreamTest {
	public static void main ( String [] args ) throws XMLStreamException, IOException {
		TokenStream ts = new StAXTokenStream ( "d:\\work\\xml\\test\\stream-test.xml" );
		TokenSink out = new FileTokenSink ( "d:\\work\\xml\\test\\stream-test-out.xml" );
		while ( ts.hasNext() ) {
			Token t = ts.next();
			System.out.println ( "Token:"+t );
			out.consume(t);
		}
		out.close();
	}
}
