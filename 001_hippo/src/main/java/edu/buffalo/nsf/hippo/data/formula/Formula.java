package edu.buffalo.nsf.hippo.data.formula;

import edu.buffalo.nsf.hippo.util.Util;

import java.util.List;
import java.util.Map;

/**
 * A first-order formula over atoms and comparisons, built with negation, conjunction and
 * disjunction. Formulas are never changed: each operation returns a new formula.
 */
public abstract class Formula {

	/**
	 * The empty conjunction, which holds always.
	 */
	public static final Formula TRUE = new Conjunction(Util.createList());

	/**
	 * The empty disjunction, which never holds; a clause whose literals all came out false.
	 */
	static final Formula FALSE = new Disjunction(Util.createList());

	/**
	 * Returns an equivalent Conjunction whose conjuncts are all Disjunctions of literals. A
	 * literal is an Atom, a Comparison or the Negation of one. TRUE gives an empty Conjunction.
	 */
	public abstract Formula toCNF();

	/**
	 * Replaces each Variable whose name the map holds by the map's Value (a Constant). Ground
	 * comparisons become TRUE or FALSE; a Disjunction holding TRUE becomes TRUE and drops its
	 * FALSE members, and a Conjunction drops its TRUE members. A formula in CNF stays in CNF, an
	 * emptied clause staying as an empty Disjunction.
	 */
	public abstract Formula substitute(Map s);

	/**
	 * Returns the negation with the negation pushed down to the literals, so the negation of a
	 * Disjunction of literals is a Conjunction of literals and a negated Negation gives the
	 * formula it negated.
	 */
	public abstract Formula negate();

	boolean isTrue() {
		return false;
	}

	boolean isFalse() {
		return false;
	}

	/**
	 * The CNF of a single literal: one clause holding it.
	 */
	static Formula clause(Formula literal) {
		List d = Util.createList(1);
		d.add(literal);
		List c = Util.createList(1);
		c.add(new Disjunction(d));
		return new Conjunction(c);
	}
}
