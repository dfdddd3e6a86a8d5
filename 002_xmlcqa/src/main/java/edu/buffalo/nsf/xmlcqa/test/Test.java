/*
 * Shared fixtures and helpers for timing runs. The fixtures are a three-tag DTD whose c element
 * holds a repeated a-then-b sequence, matching tag tokens and a three-step query. The helpers
 * format and average timings, write a document of that shape, and drain a file or token stream.
 */
package edu.buffalo.nsf.xmlcqa.test;

import edu.buffalo.nsf.xmlcqa.data.dtd.Clousure;
import edu.buffalo.nsf.xmlcqa.data.dtd.Concat;
import edu.buffalo.nsf.xmlcqa.data.dtd.DTD;
import edu.buffalo.nsf.xmlcqa.data.dtd.NDFA;
import edu.buffalo.nsf.xmlcqa.data.dtd.Tag;
import edu.buffalo.nsf.xmlcqa.data.query.Axis;
import edu.buffalo.nsf.xmlcqa.data.query.FilterExpr;
import edu.buffalo.nsf.xmlcqa.data.query.NodeTest;
import edu.buffalo.nsf.xmlcqa.data.query.Query;
import edu.buffalo.nsf.xmlcqa.data.stream.FileTokenSink;
import edu.buffalo.nsf.xmlcqa.data.stream.Token;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenSink;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenStream;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * WARNING: This class is not thread-safe
 */
public class Test {
	public static Tag a = Tag.get("a"), b = Tag.get("b"), c = Tag.get("c");
	public static DTD dtd = null;
	static {
		Map defs = new HashMap(3);
		defs.put(a, NDFA.EPSILON);
		defs.put(b, NDFA.EPSILON);
		// Unlike DTDs.dtd[0], c here is only the closure of (a b), with no union with EPSILON.
		defs.put(c, new Clousure(new Concat(a,b)));
		// The result of init is what dtd keeps.
		dtd = new DTD ( defs ).init();
	}
	
	public static Token A = Token.createTag("a"),
						B = Token.createTag("b"), 
						C = Token.createTag("c");
	public static Query path = null;
	static {
		path = new Query ( new Query.Step []	{ 
			new Query.Step ( Axis.LEFT, NodeTest.NODE, FilterExpr.createTagFilter(a) ),
			new Query.Step ( Axis.CHILD, NodeTest.STAR, FilterExpr.EMPTY ),
			new Query.Step ( Axis.CHILD_TR, NodeTest.STAR, FilterExpr.EMPTY )
		});	
	}
	
	/**
	 * Pads to two integer digits and three decimals, e.g. 3.14159 formats as 03.142.
	 */
	protected static DecimalFormat format = new DecimalFormat("00.000");
	public static String format ( double val ) {
		return format.format(val);
	}	
	
	/**
	 * Millisecond gap converted to seconds, e.g. readings 1500 ms apart give 1.5.
	 */
	public static double diff ( Date start, Date stop ) {
		return (stop.getTime()-start.getTime())/1000.0;
	}
	
	/**
	 * Trimmed mean: one sample is returned as is. Otherwise the array is sorted in place and the
	 * smallest and largest values are dropped, e.g. {5,1,3,9} sorts to {1,3,5,9} and yields
	 * (3+5)/2 = 4.
	 */
	public static double measure ( double [] timing ) {
		if ( timing.length == 1 )
			return timing[0];
		Arrays.sort(timing);
		double result = 0;
		for ( int i=1; i<timing.length-1; i++ )
			result += timing[i];
		return result / (timing.length-2);
	}	
	
	/**
	 * Writes an opening c, then size pairs of empty a and b elements, each closed by
	 * CLOSING_TOKEN, then closes c. A size of 0 gives an empty c.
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
	
	/**
	 * Reads and discards every character, so a timed call covers raw input only.
	 */
	public static void readFile ( String file ) throws IOException {
		Reader r = new BufferedReader ( new FileReader ( file ) );
		while ( r.read() != -1 );
		r.close();
	}
	
	/**
	 * Pulls and discards tokens until hasNext is false, so a timed call covers parsing only.
	 */
	public static void readStream ( TokenStream ts ) {
		while ( ts.hasNext() )
			ts.next();
	}
	
}
