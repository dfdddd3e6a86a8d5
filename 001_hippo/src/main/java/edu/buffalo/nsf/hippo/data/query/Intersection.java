package edu.buffalo.nsf.hippo.data.query;

/**
 * Tuples of both queries. Rendered as (expr1) INTERSECT (expr2).
 */
public class Intersection extends Query {

	protected Query expr1;

	protected Query expr2;

	public Intersection(Query expr1, Query expr2) {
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
		return "(" + expr1 + ") INTERSECT (" + expr2 + ")";
	}
}
