/*
 * A binary AND node of a WHERE tree that prints in parentheses, so its grouping survives when it
 * is nested.
 */
package edu.buffalo.nsf.hippo.data.query;

/**
 * (condition1 AND condition2); longer chains are nested.
 */
public class WhereConjunction extends WhereCondition {

	protected WhereCondition condition1;

	protected WhereCondition condition2;

	public WhereConjunction(WhereCondition condition1, WhereCondition condition2) {
		this.condition1 = condition1;
		this.condition2 = condition2;
	}

	public WhereCondition getCondition1() {
		return condition1;
	}

	public WhereCondition getCondition2() {
		return condition2;
	}

	/**
	 * Under a disjunction, a AND b with c prints as ((a AND b) OR c), so the database cannot
	 * regroup the operands.
	 */
	public String toString() {
		return "(" + condition1 + " AND " + condition2 + ")";
	}
}
