/*
 * Exercises the formula classes: conversion to conjunctive normal form, negation of clauses,
 * substitution of constants for the variable, and how comparisons between two constants are
 * decided. Every helper atom ranges over the one variable X_0, and bind maps that name to a
 * constant, so substitution makes atoms ground and turns comparisons into TRUE or FALSE. The
 * expected strings fix the layout: a CNF prints as parenthesised clauses joined by &, each clause
 * as literals joined by |.
 */
package edu.buffalo.nsf.hippo.data.formula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class FormulaTest {

	/**
	 * bind keys its map by this same name, X_0.
	 */
	private static final Value X = new Variable("X_0");

	private static Formula atom(String rel) {
		return Atom.create(rel, new Value[] {X});
	}

	private static Map bind(Object o) {
		Map s = new HashMap();
		s.put("X_0", Constant.create(o));
		return s;
	}

	private static boolean holds(Object o1, Comparator comp, Object o2) {
		Formula f = Comparison.create(Constant.create(o1), comp, Constant.create(o2));
		// Even with an empty map, substitution decides a comparison of two constants, and the test
		// requires the very Formula.TRUE instance back.
		return f.substitute(new HashMap()) == Formula.TRUE;
	}

	@Test
	public void cnfDistributesAndPushesNegationsDown() {
		Formula a = atom("a"), b = atom("b"), c = atom("c");
		Formula f = Disjunction.create(Conjunction.create(a, b), c);
		// (a & b) | c distributes into (a | c) & (b | c).
		assertEquals("((a(X_0) | c(X_0)) & (b(X_0) | c(X_0)))", f.toCNF().toString());
		Formula g = Conjunction.create(a, Disjunction.create(b, c)).negate();
		// !(a & (b | c)) becomes !a | (!b & !c), which then distributes into two clauses.
		assertEquals("((!a(X_0) | !b(X_0)) & (!a(X_0) | !c(X_0)))", g.toCNF().toString());
		// A lone literal still comes as a clause of its own.
		assertEquals("((a(X_0)))", a.toCNF().toString());
		// TRUE becomes a conjunction with no clauses, while its negation prints as one clause,
		// FALSE.
		assertTrue(((Conjunction) Formula.TRUE.toCNF()).getConjuncts().isEmpty());
		assertEquals("(FALSE)", Formula.TRUE.negate().toCNF().toString());
	}

	@Test
	public void negatedClauseIsConjunctionOfLiterals() {
		Formula a = atom("a");
		Formula d = Disjunction.create(a.negate(), atom("b"));
		List l = ((Conjunction) d.negate()).getConjuncts();
		// Negating the clause !a | b gives a & !b, and the doubly negated literal must be the atom
		// a itself, not a new object.
		assertSame(a, l.get(0));
		assertEquals("!b(X_0)", l.get(1).toString());
	}

	@Test
	public void substitutionDecidesGroundComparisonsAndKeepsCnf() {
		Value one = Constant.create(new Integer(1));
		Formula c1 = Disjunction.create(atom("r"), Comparison.create(X, Comparator.EQ, one));
		Formula c2 = Disjunction.create(atom("s"), Comparison.create(X, Comparator.GE, Constant.create("5")));
		Formula c3 = Disjunction.create(Comparison.create(X, Comparator.NEQ, one).negate(),
				Comparison.create(X, Comparator.LE, Constant.create(new Long(0))));
		// c3 opens with NOT (X_0 <> 1), which holds just when X_0 = 1. With X_0 = 2, 2 against '5'
		// fails GE and 2 against 0 fails LE, so c3 is left empty.
		Formula f = Conjunction.create(Conjunction.create(c1, c2), c3).toCNF();
		// X_0 = 1: c1 and c3 hold and drop out, c2 loses its false literal.
		assertEquals("((s(1)))", f.substitute(bind(new Integer(1))).toString());
		// X_0 = 2: every comparison is false, so c3 is left empty.
		assertEquals("((r(2)) & (s(2)) & FALSE)", f.substitute(bind(new Integer(2))).toString());
	}

	@Test
	public void constantsCompareByValueAcrossTypes() {
		assertTrue(holds(new Integer(1), Comparator.EQ, new Long(1)));
		assertTrue(holds(new BigDecimal("1.0"), Comparator.EQ, "1"));
		// A number against a string compares numerically, so 10 is greater than "9".
		assertTrue(holds(new Integer(10), Comparator.GE, "9"));
		// Two strings compare as text, so "10" sorts before "9".
		assertTrue(holds("10", Comparator.LE, "9"));
		// LE and GE are strict: 1 against 1 satisfies neither.
		assertFalse(holds(new Integer(1), Comparator.LE, new Integer(1)));
		assertFalse(holds(new Integer(1), Comparator.GE, new Integer(1)));
		assertTrue(holds("b", Comparator.GE, "a"));
		// A string and a number that cannot be compared as numbers still count as unequal.
		assertTrue(holds("a", Comparator.NEQ, new Integer(1)));
	}

	@Test
	public void nullMatchesOnlyIs() {
		// A null side makes EQ, NEQ and the orderings false, as in SQL. IS against null is the
		// only test it passes.
		assertTrue(holds(null, Comparator.IS, null));
		assertFalse(holds(new Integer(1), Comparator.IS, null));
		assertFalse(holds(null, Comparator.EQ, null));
		assertFalse(holds(new Integer(1), Comparator.NEQ, null));
		assertFalse(holds(null, Comparator.LE, new Integer(1)));
	}
}
