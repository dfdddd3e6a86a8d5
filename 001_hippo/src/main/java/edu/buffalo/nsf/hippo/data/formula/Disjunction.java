package edu.buffalo.nsf.hippo.data.formula;

import edu.buffalo.nsf.hippo.util.Util;

import java.util.List;
import java.util.Map;

/**
 * A disjunction of formulas; with no disjuncts it is FALSE. In a CNF each clause is a
 * Disjunction of literals.
 */
public class Disjunction extends Formula {

	protected List disjuncts;

	Disjunction(List disjuncts) {
		this.disjuncts = disjuncts;
	}

	/**
	 * Disjoins two formulas. A Disjunction among them gives its disjuncts rather than itself.
	 */
	public static Formula create(Formula f1, Formula f2) {
		List l = Util.createList();
		add(l, f1);
		add(l, f2);
		return new Disjunction(l);
	}

	protected static void add(List l, Formula f) {
		if (f instanceof Disjunction)
			l.addAll(((Disjunction) f).disjuncts);
		else
			l.add(f);
	}

	/**
	 * Distributes over the disjuncts' CNFs: each clause of the result joins one clause of every
	 * disjunct. (a & b) | c gives (a | c) & (b | c).
	 */
	public Formula toCNF() {
		// One empty clause: the CNF of FALSE.
		List clauses = Util.createList();
		clauses.add(Util.createList());
		for (int i = 0; i < disjuncts.size(); i++) {
			List cnf = ((Conjunction) ((Formula) disjuncts.get(i)).toCNF()).conjuncts;
			List next = Util.createList();
			for (int j = 0; j < clauses.size(); j++) {
				for (int k = 0; k < cnf.size(); k++) {
					List merged = Util.createList();
					merged.addAll((List) clauses.get(j));
					merged.addAll(((Disjunction) cnf.get(k)).disjuncts);
					next.add(merged);
				}
			}
			clauses = next;
		}
		List result = Util.createList(clauses.size());
		for (int j = 0; j < clauses.size(); j++) {
			result.add(new Disjunction((List) clauses.get(j)));
		}
		return new Conjunction(result);
	}

	public Formula substitute(Map s) {
		List l = Util.createList();
		for (int i = 0; i < disjuncts.size(); i++) {
			Formula g = ((Formula) disjuncts.get(i)).substitute(s);
			if (g.isTrue())
				return TRUE;
			if (!g.isFalse())
				l.add(g);
		}
		return new Disjunction(l);
	}

	public Formula negate() {
		List l = Util.createList();
		for (int i = 0; i < disjuncts.size(); i++) {
			l.add(((Formula) disjuncts.get(i)).negate());
		}
		return new Conjunction(l);
	}

	boolean isFalse() {
		return disjuncts.isEmpty();
	}

	/**
	 * Prints like (a | b), and FALSE when empty.
	 */
	public String toString() {
		if (disjuncts.isEmpty())
			return "FALSE";
		StringBuffer sb = new StringBuffer("(");
		for (int i = 0; i < disjuncts.size(); i++) {
			if (i > 0)
				sb.append(" | ");
			sb.append(disjuncts.get(i));
		}
		return sb.append(')').toString();
	}
}
