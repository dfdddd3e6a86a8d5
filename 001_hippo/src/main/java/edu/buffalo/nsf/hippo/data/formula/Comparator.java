package edu.buffalo.nsf.hippo.data.formula;

/**
 * The comparison operators of a WHERE condition. As in the SQL the parser reads, LE is the
 * strict "<" and GE the strict ">"; IS compares with NULL.
 */
public final class Comparator {

	public static final Comparator EQ = new Comparator("=");

	public static final Comparator NEQ = new Comparator("<>");

	public static final Comparator LE = new Comparator("<");

	public static final Comparator GE = new Comparator(">");

	public static final Comparator IS = new Comparator("IS");

	private String symbol;

	private Comparator(String symbol) {
		this.symbol = symbol;
	}

	public String toString() {
		return symbol;
	}
}
