package edu.buffalo.nsf.hippo.data.query;

/**
 * A field in a SELECT clause: [binding.]field [AS alias].
 */
public class SelectField extends SelectExpr {

	/** Relation or subquery binding qualifying the field, or null. */
	protected String binding;

	protected String field;

	/** Column alias, or null. */
	protected String alias;

	public SelectField(String binding, String field, String alias) {
		this.binding = binding;
		this.field = field;
		this.alias = alias;
	}

	public String getBindingName() {
		return binding;
	}

	public String getFieldName() {
		return field;
	}

	public String toString() {
		return (binding != null ? binding + "." : "") + field + (alias != null ? " AS " + alias : "");
	}
}
