package edu.buffalo.nsf.hippo.data.query;

/**
 * The entries of a FROM clause, joined by commas.
 */
public class FromList {

	protected FromExpr[] fromExpr;

	public FromList(FromExpr[] fromExpr) {
		this.fromExpr = fromExpr;
	}

	public FromExpr[] getFromExpr() {
		return fromExpr;
	}

	public String toString() {
		StringBuffer sql = new StringBuffer();
		for (int i = 0; i < fromExpr.length; i++)
			sql.append(i > 0 ? ", " : "").append(fromExpr[i]);
		return sql.toString();
	}
}
