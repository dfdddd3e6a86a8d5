package edu.buffalo.nsf.hippo.data.query;

/**
 * An entry of a FROM clause: a relation or a subquery, with its binding name.
 */
public abstract class FromExpr {

	/** Name the entry is bound to (its alias), or null. */
	protected String binding;

	protected FromExpr(String binding) {
		this.binding = binding;
	}

	public String getBindingName() {
		return binding;
	}

	/**
	 * The name that qualifies the entry's columns: the binding name.
	 */
	public String getRefName() {
		return binding;
	}
}
