/*
 * Benchmarks four passes over generated documents of growing size: raw character reading, token
 * parsing, DTD validation and RestaurationAutomaton.dist. For each size it regenerates the file,
 * prints its size in megabytes, then times each pass between two Date readings. The elapsed
 * seconds go into one table column per pass. Each pass gets its own StAXTokenStream over the file.
 */
package edu.buffalo.nsf.xmlcqa.test;

import edu.buffalo.nsf.xmlcqa.data.dtd.DTD;
import edu.buffalo.nsf.xmlcqa.data.dtd.ValidationAutomaton;
import edu.buffalo.nsf.xmlcqa.data.stream.FileTokenSink;
import edu.buffalo.nsf.xmlcqa.data.stream.StAXTokenStream;
import edu.buffalo.nsf.xmlcqa.data.stream.StreamDist;
import edu.buffalo.nsf.xmlcqa.data.stream.Token;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenSink;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenStream;
import edu.buffalo.nsf.xmlcqa.graph.RestaurationAutomaton;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.stream.XMLStreamException;

public class Validation_vs_Restauration {
	/**
	 * init runs once at class load, and the same DTD object is given to both validate and dist.
	 */
	private static DTD dtd = DTDs.dtd[0].init();
	private static DateFormat form = new SimpleDateFormat("ssssss.SSS");
	private static Token A = Token.createTag("a");
	private static Token B = Token.createTag("b"); 
	private static Token C = Token.createTag("c");
	
	public static void readFile ( String file ) throws IOException {
		Reader r = new BufferedReader ( new FileReader ( file ) );
		while ( r.read() != -1 );
		r.close();
	}
	
	public static void readStream ( TokenStream ts ) {
		while ( ts.hasNext() )
			ts.next();
	}
	
	/**
	 * Same layout as Test.generateFile: size counts a,b pairs, which matches the units of the
	 * sizes array in main.
	 */
	public static void generateFile ( String file, long size ) throws IOException {
		TokenSink sink = new FileTokenSink(file);
		sink.consume(C);
		for ( long i=0; i<size; i++ ) {
				sink.consume(A);
				sink.consume(Token.CLOSING_TOKEN);
				sink.consume(B);
				sink.consume(Token.CLOSING_TOKEN);
		}
		sink.consume(Token.CLOSING_TOKEN);
		sink.close();
	}
	
	public static void main ( String [] args ) throws IOException, FileNotFoundException, XMLStreamException  {
		String file = "d:\\work\\xml\\test\\valVSrest.xml";
		// sizes in no of tag pairs
		long sizes [] = new long [] { 100000L, 200000L, 300000L, 400000L, 500000L, 600000L };
		StreamDist dist = new StreamDist(3,false);
		System.out.print ( "  SIZE  |  READING  |  PARSING  |  VALIDATE  |  REST-DIST | RG-DIST ");
		for ( int i=0; i<sizes.length; i++ ) {
			generateFile( file, sizes[i] );
			// Whole kilobytes by long division, then megabytes truncated to two decimals. E.g.
			// 2,000,000 bytes gives 1953 KB, about 1.9072 MB, then 190 after the int cast, and
			// prints 1.9.
			double size = (int)(new File(file).length() / 1024L / 1024.0 * 100.0 ) / 100.0;
			System.out.print ( "\n  "+size+" |" );
			// read the file
			Date start = new Date();
			readFile(file);
			Date stop = new Date();
			// This calls the String overload below, not Test.measure.
			System.out.print ( " "+  measure(start,stop) +" |" );
			// parsing
			TokenStream ts = new StAXTokenStream ( file ); 
			// The stream is built before start is read, so opening it is left out of the timed
			// span; the later passes follow the same order.
			start = new Date();
			readStream(ts);
			stop = new Date();
			System.out.print ( " "+  measure(start,stop) +" |" );
			// validation
			ts = new StAXTokenStream ( file ); 
			start = new Date();
			ValidationAutomaton.validate(ts, dtd);
			stop = new Date();
			System.out.print ( " "+  measure(start,stop) +" |" );
			// rest-dist
			ts = new StAXTokenStream ( file ); 
			start = new Date();
			RestaurationAutomaton.dist(ts, dtd);
			stop = new Date();
			System.out.print ( " "+  measure(start,stop) +" |" );
		}
	}
	
	/**
	 * Returns elapsed milliseconds as seconds in a string, e.g. 2345 ms gives "2.345". Wrapping
	 * the gap in a Date keeps the same millisecond count.
	 */
	public static String measure ( Date start, Date stop ) {
		Date diff = new Date(stop.getTime()-start.getTime());
		return (diff.getTime()/1000.0)+"";
	}
}
