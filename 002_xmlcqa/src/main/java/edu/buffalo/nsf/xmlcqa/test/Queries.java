package edu.buffalo.nsf.xmlcqa.test;

import edu.buffalo.nsf.xmlcqa.data.dtd.Tag;
import edu.buffalo.nsf.xmlcqa.data.query.Axis;
import edu.buffalo.nsf.xmlcqa.data.query.FilterExpr;
import edu.buffalo.nsf.xmlcqa.data.query.NodeTest;
import edu.buffalo.nsf.xmlcqa.data.query.Query;

public class Queries {
	/**
	 * q[i] holds the queries over the tags of DTDs.dtd[i].
	 */
	public static Query [][] q = new Query[DTDs.dbs][];
	static {
		Tag a = Tag.get("a"), b = Tag.get("b");
		q[0] = new Query [] {
			// an a followed by any sibling
			new Query ( new Query.Step [] {
				new Query.Step ( Axis.LEFT, NodeTest.NODE, FilterExpr.createTagFilter(a) ),
				new Query.Step ( Axis.CHILD, NodeTest.STAR, FilterExpr.EMPTY )
			}),
			// an a followed by a b
			new Query ( new Query.Step [] {
				new Query.Step ( Axis.LEFT, NodeTest.NODE, FilterExpr.createTagFilter(a) ),
				new Query.Step ( Axis.CHILD, NodeTest.NODE, FilterExpr.createTagFilter(b) )
			})
		};
	}
	/**
	 * Compares a query with itself to exercise Query.equals.
	 */
	public static void main ( String [] args ) {
		System.out.println("Equals: "+q[0][1].equals(q[0][1]));
	}
}
