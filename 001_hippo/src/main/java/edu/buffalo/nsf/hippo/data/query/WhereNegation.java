/*
 * Negates one WHERE condition. The operand is parenthesized so NOT covers all of it, as in NOT (a
 * = 1).
 */
package edu.buffalo.nsf.hippo.data.query;

/**
 * NOT (condition).
 */
public class WhereNegation extends WhereCondition {

	protected WhereCondition condition;

	public WhereNegation(WhereCondition condition) {
		this.condition = condition;
	}

	public WhereCondition getCondition() {
		return condition;
	}

	public String toString() {
		return "NOT (" + condition + ")";
	}
}
