package edu.buffalo.nsf.hippo.data.query;

/**
 * A constant compared in a WHERE clause: a String, a Number, or null for NULL.
 */
public class WhereConstant extends WhereCompValue {

	protected Object constant;

	public WhereConstant(Object constant) {
		this.constant = constant;
	}

	public Object getConstant() {
		return constant;
	}

	public String toString() {
		return SelectConstant.toSQL(constant);
	}
}
