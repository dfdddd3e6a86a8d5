/*
 * Holds a SELECT clause's entries in order and renders them for Select.toString.
 */
package edu.buffalo.nsf.hippo.data.query;

/**
 * The entries of a SELECT clause.
 */
public class SelectList {

	protected SelectExpr[] selectExpr;

	public SelectList(SelectExpr[] selectExpr) {
		this.selectExpr = selectExpr;
	}

	public SelectExpr[] getSelectExpr() {
		return selectExpr;
	}

	public String toString() {
		StringBuffer sql = new StringBuffer();
		// Each entry prints through its own toString, so STAR becomes *, and a comma precedes
		// every entry but the first.
		for (int i = 0; i < selectExpr.length; i++)
			sql.append(i > 0 ? ", " : "").append(selectExpr[i]);
		return sql.toString();
	}
}
