/*
 * Checks three things: QueryParser builds the expected tree from SQL text, the tree renders back
 * as normalised SQL, and malformed input raises a ParseException naming where it failed. The tests
 * walk the tree through its getters: the select list, the from list, the group-by list, and the
 * where condition as nested disjunction, conjunction, negation and comparison nodes. Rendering
 * adds AS before aliases and brackets around each nested condition and set operand.
 */
package edu.buffalo.nsf.hippo.parser;

import static org.junit.Assert.*;

import edu.buffalo.nsf.hippo.data.query.*;

import java.io.StringReader;
import java.math.BigDecimal;

import org.junit.Test;

public class QueryParserTest {

	static Query parse(String text) throws ParseException {
		return new QueryParser(new StringReader(text)).parse();
	}

	@Test
	public void parsesJoinWithConditionAndRendersIt() throws ParseException {
		Select s = (Select) parse("SELECT * FROM emp AS e, dept WHERE e.dno = dept.dno AND NOT (e.sal < 100) OR e.name IS NULL;");
		// A lone * in the select list is the shared SelectExpr.STAR instance.
		assertSame(SelectExpr.STAR, s.getSelectList().getSelectExpr()[0]);
		assertEquals(1, s.getSelectList().getSelectExpr().length);
		FromExpr[] f = s.getFromList().getFromExpr();
		assertEquals("emp", ((FromRelation) f[0]).getRelationName());
		assertEquals("e", f[0].getRefName());
		// dept has no alias, so its binding name is null and its reference name falls back to the
		// relation name.
		assertNull(((FromRelation) f[1]).getBindingName());
		assertEquals("dept", f[1].getRefName());
		assertNull(s.getGroupByList());
		// AND binds tighter than OR, so the root is the disjunction and its first operand is the
		// conjunction.
		WhereDisjunction or = (WhereDisjunction) s.getWhereCondition();
		WhereConjunction and = (WhereConjunction) or.getCondition1();
		WhereComparison join = (WhereComparison) and.getCondition1();
		assertSame(WhereComparator.EQ, join.getComparator());
		assertEquals("e", ((WhereSelectValue) join.getComparedValue1()).getBindingName());
		assertEquals("dno", ((WhereSelectValue) join.getComparedValue2()).getFieldName());
		WhereComparison less = (WhereComparison) ((WhereNegation) and.getCondition2()).getCondition();
		// The comparator named LE is the one used for <.
		assertSame(WhereComparator.LE, less.getComparator());
		// Small integer literals parse as Integer.
		assertEquals(Integer.valueOf(100), ((WhereConstant) less.getComparedValue2()).getConstant());
		WhereComparison isNull = (WhereComparison) or.getCondition2();
		assertSame(WhereComparator.IS, isNull.getComparator());
		// IS NULL becomes an IS comparison whose right side is a constant holding null.
		assertNull(((WhereConstant) isNull.getComparedValue2()).getConstant());
		assertEquals("SELECT * FROM emp AS e, dept WHERE ((e.dno = dept.dno AND NOT (e.sal < 100)) OR e.name IS NULL)", s.toString());
	}

	@Test
	public void intersectBindsTighterThanUnionAndExcept() throws ParseException {
		// UNION and EXCEPT group left to right below INTERSECT, so the final EXCEPT is the root
		// and the bracketed t EXCEPT u stays whole.
		Difference d = (Difference) parse("select * from r union select * from s intersect (select * from t except select * from u) except select * from v;");
		Union u = (Union) d.getExpr1();
		Intersection i = (Intersection) u.getExpr2();
		assertTrue(i.getExpr2() instanceof Difference);
		assertEquals("((SELECT * FROM r) UNION ((SELECT * FROM s) INTERSECT ((SELECT * FROM t) EXCEPT (SELECT * FROM u)))) EXCEPT (SELECT * FROM v)", d.toString());
	}

	@Test
	public void parsesFieldsConstantsSubqueryAndGroupBy() throws ParseException {
		// b n is an alias written without AS, and the doubled quote stands for one quote inside
		// the string.
		Select s = (Select) parse("SELECT x.a AS k, b n, 'it''s', -7, 2.50, 12345678901, NULL FROM (SELECT * FROM r) x GROUP BY x.a, b;");
		SelectExpr[] e = s.getSelectList().getSelectExpr();
		assertEquals("x", ((SelectField) e[0]).getBindingName());
		assertNull(((SelectField) e[1]).getBindingName());
		assertEquals("it's", ((SelectConstant) e[2]).getConstant());
		// Numeric literals are typed by form: -7 fits Integer, 2.50 has a point and stays a
		// BigDecimal with scale 2, and 12345678901 is past the int range, so it becomes Long.
		assertEquals(Integer.valueOf(-7), ((SelectConstant) e[3]).getConstant());
		assertEquals(new BigDecimal("2.50"), ((SelectConstant) e[4]).getConstant());
		assertEquals(Long.valueOf(12345678901L), ((SelectConstant) e[5]).getConstant());
		assertNull(((SelectConstant) e[6]).getConstant());
		FromSubquery sub = (FromSubquery) s.getFromList().getFromExpr()[0];
		assertEquals("x", sub.getRefName());
		assertTrue(sub.getSubquery() instanceof Select);
		assertNotNull(s.getGroupByList());
		// Rendering doubles the quote again and writes AS before the alias n.
		assertEquals("SELECT x.a AS k, b AS n, 'it''s', -7, 2.50, 12345678901, NULL FROM (SELECT * FROM r) AS x GROUP BY x.a, b", s.toString());
	}

	@Test
	public void malformedQueriesRaiseParseExceptionWithPosition() {
		// Column 10 is where r stands in place of FROM. Each message must contain the position or
		// the <EOF> token.
		assertFails("SELECT * r;", "line 1, column 10");
		assertFails("SELECT * FROM r WHERE a # 1;", "line 1, column 25");
		// A query without its closing ; fails at end of input.
		assertFails("SELECT * FROM r", "<EOF>");
		// A FROM subquery needs an alias, so the error falls on the ; at column 32, where one was
		// expected.
		assertFails("SELECT * FROM (SELECT * FROM r);", "line 1, column 32");
		// Any text after the closing ; is an error.
		assertFails("SELECT * FROM r; SELECT", "line 1, column 18");
	}

	static void assertFails(String text, String where) {
		try {
			parse(text);
			// fail throws an AssertionError, which the ParseException catch does not trap, so a
			// query that parses fails the test.
			fail("parsed " + text);
		} catch (ParseException exc) {
			// The message is also the assertion text, so a mismatch shows the full message.
			assertTrue(exc.getMessage(), exc.getMessage().contains(where));
		}
	}
}
