package edu.buffalo.nsf.hippo.data.query.traverse;

import static org.junit.Assert.assertEquals;

import edu.buffalo.nsf.hippo.data.formula.Atom;
import edu.buffalo.nsf.hippo.data.formula.Comparator;
import edu.buffalo.nsf.hippo.data.formula.Comparison;
import edu.buffalo.nsf.hippo.data.formula.Constant;
import edu.buffalo.nsf.hippo.data.formula.Formula;
import edu.buffalo.nsf.hippo.data.formula.Value;
import edu.buffalo.nsf.hippo.data.formula.Variable;

import java.util.EmptyStackException;

import org.junit.Test;

/**
 * The frames are driven the way SJUIDTranslator drives them.
 */
public class FormulaStackTest {

	private static final Value X0 = new Variable("X_0");

	private static Formula atom(String rel) {
		return Atom.create(rel, new Value[] {X0, new Variable("X_1")});
	}

	private static Formula eq(int i) {
		return Comparison.create(X0, Comparator.EQ, Constant.create(new Integer(i)));
	}

	@Test(expected = EmptyStackException.class)
	public void negatedFramesFoldIntoTheFrameBelow() {
		// SELECT * FROM r WHERE NOT (a = 1 OR a = 2) EXCEPT SELECT * FROM s
		FormulaStack f = new FormulaStack();
		f.push(Formula.TRUE);
		f.add(atom("r"));
		f.push(Formula.TRUE);
		f.push(Formula.TRUE);
		f.add(eq(1));
		f.push(Formula.TRUE);
		f.add(eq(2));
		f.union();
		f.negate();
		f.fold();
		f.push(Formula.TRUE);
		f.add(atom("s"));
		f.negate();
		f.fold();
		Formula g = (Formula) f.pop();
		assertEquals("((r(X_0,X_1)) & (!(X_0 = 1)) & (!(X_0 = 2)) & (!s(X_0,X_1)))", g.toCNF().toString());
		f.pop();
	}

	@Test
	public void unionDisjoinsTheTwoTopFrames() {
		// SELECT * FROM r UNION SELECT * FROM s WHERE a = 1
		FormulaStack f = new FormulaStack();
		f.push(Formula.TRUE);
		f.push(Formula.TRUE);
		f.add(atom("r"));
		f.push(Formula.TRUE);
		f.add(atom("s"));
		f.add(eq(1));
		f.union();
		assertEquals("((r(X_0,X_1) | s(X_0,X_1)) & (r(X_0,X_1) | (X_0 = 1)))", ((Formula) f.pop()).toCNF().toString());
	}
}
