package edu.buffalo.nsf.hippo.data.formula;

import java.util.Map;

/**
 * A constant: a database value or a literal of the query, null for NULL.
 */
public class Constant extends Value {

	protected Object value;

	protected Constant(Object value) {
		this.value = value;
	}

	public static Constant create(Object value) {
		return new Constant(value);
	}

	Value substitute(Map s) {
		return this;
	}

	/**
	 * Strings print quoted, NULL as NULL.
	 */
	public String toString() {
		if (value == null)
			return "NULL";
		if (value instanceof String)
			return "'" + value + "'";
		return value.toString();
	}
}
