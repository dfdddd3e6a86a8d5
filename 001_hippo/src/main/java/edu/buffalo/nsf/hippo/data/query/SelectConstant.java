package edu.buffalo.nsf.hippo.data.query;

/**
 * A constant in a SELECT clause: a String, a Number, or null for NULL.
 */
public class SelectConstant extends SelectExpr {

	protected Object constant;

	/** Column alias, or null. */
	protected String alias;

	public SelectConstant(Object constant, String alias) {
		this.constant = constant;
		this.alias = alias;
	}

	public Object getConstant() {
		return constant;
	}

	public String toString() {
		return toSQL(constant) + (alias != null ? " AS " + alias : "");
	}

	/**
	 * SQL literal of a constant: NULL, a quoted string with its quotes doubled, or the number.
	 */
	static String toSQL(Object c) {
		if (c == null)
			return "NULL";
		if (c instanceof String)
			return "'" + ((String) c).replaceAll("'", "''") + "'";
		return c.toString();
	}
}
