package edu.buffalo.nsf.hippo.data.query;

/**
 * A relation in a FROM clause: relation [AS binding].
 */
public class FromRelation extends FromExpr {

	protected String relation;

	public FromRelation(String relation, String binding) {
		super(binding);
		this.relation = relation;
	}

	public String getRelationName() {
		return relation;
	}

	/**
	 * The binding name, or the relation name when there is none.
	 */
	public String getRefName() {
		return binding != null ? binding : relation;
	}

	public String toString() {
		return relation + (binding != null ? " AS " + binding : "");
	}
}
