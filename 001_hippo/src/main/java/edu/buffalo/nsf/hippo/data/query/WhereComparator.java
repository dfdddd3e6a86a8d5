package edu.buffalo.nsf.hippo.data.query;

/**
 * The comparison operators; each exists once, so they are compared with ==.
 */
public class WhereComparator {

	public static final WhereComparator EQ = new WhereComparator("=");

	public static final WhereComparator NEQ = new WhereComparator("<>");

	/** The operator written "<". */
	public static final WhereComparator LE = new WhereComparator("<");

	/** The operator written ">". */
	public static final WhereComparator GE = new WhereComparator(">");

	public static final WhereComparator IS = new WhereComparator("IS");

	protected String symbol;

	private WhereComparator(String symbol) {
		this.symbol = symbol;
	}

	/** The operator as written in SQL. */
	public String toString() {
		return symbol;
	}
}
