package edu.buffalo.nsf.hippo.data.formula;

import edu.buffalo.nsf.hippo.util.Util;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A conjunction of formulas; with no conjuncts it is TRUE.
 */
public class Conjunction extends Formula {

	protected List conjuncts;

	Conjunction(List conjuncts) {
		this.conjuncts = conjuncts;
	}

	/**
	 * Conjoins two formulas. A Conjunction among them gives its conjuncts rather than itself, so
	 * conjoining TRUE adds nothing.
	 */
	public static Formula create(Formula f1, Formula f2) {
		List l = Util.createList();
		add(l, f1);
		add(l, f2);
		return new Conjunction(l);
	}

	protected static void add(List l, Formula f) {
		if (f instanceof Conjunction)
			l.addAll(((Conjunction) f).conjuncts);
		else
			l.add(f);
	}

	/**
	 * The conjuncts, which cannot be changed through this list.
	 */
	public List getConjuncts() {
		return Collections.unmodifiableList(conjuncts);
	}

	/**
	 * The clauses of all conjuncts' CNFs side by side.
	 */
	public Formula toCNF() {
		List clauses = Util.createList();
		for (int i = 0; i < conjuncts.size(); i++) {
			Conjunction c = (Conjunction) ((Formula) conjuncts.get(i)).toCNF();
			clauses.addAll(c.conjuncts);
		}
		return new Conjunction(clauses);
	}

	public Formula substitute(Map s) {
		List l = Util.createList();
		for (int i = 0; i < conjuncts.size(); i++) {
			Formula g = ((Formula) conjuncts.get(i)).substitute(s);
			if (!g.isTrue())
				l.add(g);
		}
		return new Conjunction(l);
	}

	public Formula negate() {
		List l = Util.createList();
		for (int i = 0; i < conjuncts.size(); i++) {
			l.add(((Formula) conjuncts.get(i)).negate());
		}
		return new Disjunction(l);
	}

	boolean isTrue() {
		return conjuncts.isEmpty();
	}

	/**
	 * Prints like (a & b), and TRUE when empty.
	 */
	public String toString() {
		if (conjuncts.isEmpty())
			return "TRUE";
		StringBuffer sb = new StringBuffer("(");
		for (int i = 0; i < conjuncts.size(); i++) {
			if (i > 0)
				sb.append(" & ");
			sb.append(conjuncts.get(i));
		}
		return sb.append(')').toString();
	}
}
