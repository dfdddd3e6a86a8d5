package edu.buffalo.nsf.hippo.data.query;

/**
 * Tuples of either query. Rendered as (expr1) UNION (expr2).
 */
public class Union extends Query {

	protected Query expr1;

	protected Query expr2;

	public Union(Query expr1, Query expr2) {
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
		return "(" + expr1 + ") UNION (" + expr2 + ")";
	}
}
