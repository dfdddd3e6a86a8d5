package edu.buffalo.nsf.hippo.data.formula;

import java.math.BigDecimal;
import java.util.Map;

/**
 * A comparison v1 comp v2 of two values.
 */
public class Comparison extends Formula {

	protected Value v1;

	protected Comparator comp;

	protected Value v2;

	protected Comparison(Value v1, Comparator comp, Value v2) {
		this.v1 = v1;
		this.comp = comp;
		this.v2 = v2;
	}

	public static Formula create(Value v1, Comparator comp, Value v2) {
		return new Comparison(v1, comp, v2);
	}

	public Formula toCNF() {
		return clause(this);
	}

	/**
	 * Once both values are Constants the comparison comes out TRUE or FALSE.
	 */
	public Formula substitute(Map s) {
		Value w1 = v1.substitute(s);
		Value w2 = v2.substitute(s);
		if (w1 instanceof Constant && w2 instanceof Constant)
			return holds(((Constant) w1).value, comp, ((Constant) w2).value) ? TRUE : FALSE;
		return new Comparison(w1, comp, w2);
	}

	public Formula negate() {
		return new Negation(this);
	}

	/**
	 * IS holds when both are NULL or both are equal. As in SQL, any other comparison with NULL
	 * fails.
	 */
	protected static boolean holds(Object o1, Comparator comp, Object o2) {
		if (o1 == null || o2 == null)
			return comp == Comparator.IS && o1 == o2;
		int c = compare(o1, o2);
		if (comp == Comparator.EQ || comp == Comparator.IS)
			return c == 0;
		if (comp == Comparator.NEQ)
			return c != 0;
		if (comp == Comparator.LE)
			return c < 0;
		return c > 0;
	}

	/**
	 * JDBC and the query text give values of different classes. A number compares numerically
	 * with any value that reads as a number, so Integer 1, Long 1, BigDecimal 1.0 and "1" are
	 * equal; values of one Comparable class compare naturally, and the rest by their text.
	 */
	protected static int compare(Object o1, Object o2) {
		if (o1 instanceof Number || o2 instanceof Number) {
			BigDecimal n1 = toNumber(o1);
			BigDecimal n2 = toNumber(o2);
			if (n1 != null && n2 != null)
				return n1.compareTo(n2);
		}
		if (o1.getClass() == o2.getClass() && o1 instanceof Comparable)
			return ((Comparable) o1).compareTo(o2);
		return o1.toString().compareTo(o2.toString());
	}

	protected static BigDecimal toNumber(Object o) {
		try {
			return new BigDecimal(o.toString().trim());
		} catch (NumberFormatException exc) {
			return null;
		}
	}

	public String toString() {
		return "(" + v1 + " " + comp + " " + v2 + ")";
	}
}
