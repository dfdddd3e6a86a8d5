package edu.buffalo.nsf.hippo.data.query;

/**
 * An entry of a SELECT clause: a field, a constant, or STAR.
 */
public abstract class SelectExpr {

	/** The entry *; the parser uses this one instance, so it can be compared by identity. */
	public static final SelectExpr STAR = new SelectExpr() {
		public String toString() {
			return "*";
		}
	};
}
