package edu.buffalo.nsf.hippo.data.query;

/**
 * A subquery in a FROM clause: (query) AS binding.
 */
public class FromSubquery extends FromExpr {

	protected Query subquery;

	public FromSubquery(Query subquery, String binding) {
		super(binding);
		this.subquery = subquery;
	}

	public Query getSubquery() {
		return subquery;
	}

	public String toString() {
		return "(" + subquery + ") AS " + binding;
	}
}
