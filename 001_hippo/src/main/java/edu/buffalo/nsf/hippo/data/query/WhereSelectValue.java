package edu.buffalo.nsf.hippo.data.query;

/**
 * A field compared in a WHERE clause: [binding.]field.
 */
public class WhereSelectValue extends WhereCompValue {

	/** Relation or subquery binding qualifying the field, or null. */
	protected String binding;

	protected String field;

	public WhereSelectValue(String binding, String field) {
		this.binding = binding;
		this.field = field;
	}

	public String getBindingName() {
		return binding;
	}

	public String getFieldName() {
		return field;
	}

	public String toString() {
		return (binding != null ? binding + "." : "") + field;
	}
}
