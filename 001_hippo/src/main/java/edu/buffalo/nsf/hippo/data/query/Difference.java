package edu.buffalo.nsf.hippo.data.query;

/**
 * Tuples of the first query that the second lacks. Rendered as (expr1) EXCEPT (expr2).
 */
public class Difference extends Query {

	protected Query expr1;

	protected Query expr2;

	public Difference(Query expr1, Query expr2) {
		this.expr1 = expr1;
		this.expr2 = expr2;
	}

	public Query getExpr1() {
		return expr1;
	}

	public Query getExpr2() {
		return expr2;
	}

	public String toString() {
		return "(" + expr1 + ") EXCEPT (" + expr2 + ")";
	}
}
