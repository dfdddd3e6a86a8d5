package edu.buffalo.nsf.xmlcqa.test;

import edu.buffalo.nsf.xmlcqa.data.query.Query;

public class Queries {
	public static Query [][] q = new Query[0][];
	/**
	 * Compares a query with itself to exercise Query.equals.
	 */
	public static void main ( String [] args ) {
		System.out.println("Equals: "+q[0][1].equals(q[0][1]));
	}
}
