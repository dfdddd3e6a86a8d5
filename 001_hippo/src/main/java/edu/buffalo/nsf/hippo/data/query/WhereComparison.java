/*
 * A single comparison in a WHERE tree: toString joins both operands and the operator's SQL symbol
 * with single spaces.
 */
package edu.buffalo.nsf.hippo.data.query;

/**
 * value1 comparator value2.
 */
public class WhereComparison extends WhereCondition {

	protected WhereCompValue value1;

	protected WhereComparator comparator;

	protected WhereCompValue value2;

	public WhereComparison(WhereCompValue value1, WhereComparator comparator, WhereCompValue value2) {
		this.value1 = value1;
		this.comparator = comparator;
		this.value2 = value2;
	}

	public WhereCompValue getComparedValue1() {
		return value1;
	}

	public WhereComparator getComparator() {
		return comparator;
	}

	public WhereCompValue getComparedValue2() {
		return value2;
	}

	/**
	 * No parentheses are added here. With field a.x, LE and constant 5 this gives a.x < 5, and any
	 * enclosing AND, OR or NOT node supplies the grouping.
	 */
	public String toString() {
		return value1 + " " + comparator + " " + value2;
	}
}
