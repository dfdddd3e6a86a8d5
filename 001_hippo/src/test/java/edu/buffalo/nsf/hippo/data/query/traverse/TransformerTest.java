/*
 * Checks four query transformers by comparing the SQL they render for fixed input:
 * SimpleFOperator, SimpleGOperator, UniformTransformer and ExtendedFOperator. Each operator is
 * initialised with the shared test configuration before transform, since transform works from the
 * schema and core suffix given at init. The expected strings also fix how nested set operations
 * are bracketed on output.
 */
package edu.buffalo.nsf.hippo.data.query.traverse;

import static org.junit.Assert.*;

import edu.buffalo.nsf.hippo.Environment;
import edu.buffalo.nsf.hippo.data.query.OuterJoin;
import edu.buffalo.nsf.hippo.data.query.Query;
import edu.buffalo.nsf.hippo.parser.ParseException;
import edu.buffalo.nsf.hippo.parser.QueryParser;

import java.io.StringReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * Schema r(a, b), s(c, d), t(e), core suffix _core.
 */
public class TransformerTest {

	/**
	 * Shared by all tests. The core copy of a relation is named by appending _core, as in r_core.
	 */
	TestConfiguration config = new TestConfiguration("_core")
		.add("r", new String[] {"a", "b"}).add("s", new String[] {"c", "d"}).add("t", new String[] {"e"});

	static Query parse(String text) throws ParseException {
		return new QueryParser(new StringReader(text)).parse();
	}

	/**
	 * init must come before transform, so every call goes through here.
	 */
	String transform(QueryTransformer op, String text) throws ParseException {
		op.init(config);
		return op.transform(parse(text)).toString();
	}

	@Test
	public void simpleFOperatorDropsTheRightOperandOfEachDifference() throws ParseException {
		// The right operand of each EXCEPT is dropped and its left operand kept. This also happens
		// inside a FROM subquery and where the EXCEPT groups after an INTERSECT: (r INTERSECT s)
		// EXCEPT s leaves r INTERSECT s.
		assertEquals("SELECT * FROM r WHERE a = 1",
				transform(new SimpleFOperator(null), "SELECT * FROM r WHERE a = 1 EXCEPT SELECT * FROM s;"));
		assertEquals("(SELECT * FROM (SELECT * FROM r) AS x) UNION ((SELECT * FROM r) INTERSECT (SELECT * FROM s))",
				transform(new SimpleFOperator(null), "SELECT * FROM (SELECT * FROM r EXCEPT SELECT * FROM t) AS x"
						+ " UNION (SELECT * FROM r INTERSECT SELECT * FROM s EXCEPT SELECT * FROM s);"));
	}

	@Test
	public void simpleGOperatorReadsPositiveRelationsFromTheirCore() throws ParseException {
		// Relations read positively switch to their _core copy. The copy keeps the old name as
		// alias (r_core AS r) or takes the given alias (s_core AS y), while the right side of
		// EXCEPT keeps the plain relations. Subqueries in FROM get the same treatment.
		assertEquals("((SELECT * FROM r_core AS r, s_core AS y WHERE r.a = y.c) EXCEPT (SELECT * FROM r, s))"
				+ " UNION (SELECT * FROM (SELECT * FROM t_core AS t) AS u, t_core AS t)",
				transform(new SimpleGOperator(null), "SELECT * FROM r, s AS y WHERE r.a = y.c EXCEPT SELECT * FROM r, s"
						+ " UNION SELECT * FROM (SELECT * FROM t) AS u, t;"));
	}

	@Test
	public void uniformTransformerNamesEveryColumnInFromOrder() throws ParseException {
		// Output columns are named X_0, X_1, ... left to right over the FROM items. A star over a
		// subquery picks up the subquery's own X_ names.
		assertEquals("(SELECT x.a AS X_0, x.b AS X_1, t.e AS X_2 FROM r AS x, t WHERE x.a = t.e)"
				+ " UNION (SELECT y.X_0 AS X_0, y.X_1 AS X_1, t.e AS X_2 FROM (SELECT r.a AS X_0, r.b AS X_1 FROM r) AS y, t)",
				transform(new UniformTransformer(null), "SELECT * FROM r AS x, t WHERE x.a = t.e"
						+ " UNION SELECT * FROM (SELECT * FROM r) AS y, t;"));
		// r_core is not in the schema, yet its columns come out as r's a and b, so the core suffix
		// is matched against the schema's relations.
		assertEquals("((SELECT s.c AS X_0, s.d AS X_1 FROM s) INTERSECT (SELECT r_core.a AS X_0, r_core.b AS X_1 FROM r_core))"
				+ " EXCEPT (SELECT s.c AS X_0, s.d AS X_1 FROM s)",
				transform(new UniformTransformer(null), "SELECT * FROM s INTERSECT SELECT * FROM r_core EXCEPT SELECT * FROM s;"));
		// Each subquery names its columns from where they start in the enclosing row.
		assertEquals("SELECT x.X_0 AS X_0, x.X_1 AS X_1, y.X_2 AS X_2"
				+ " FROM (SELECT r.a AS X_0, r.b AS X_1 FROM r) AS x, (SELECT t.e AS X_2 FROM t) AS y",
				transform(new UniformTransformer(null), "SELECT * FROM (SELECT * FROM r) AS x, (SELECT * FROM t) AS y;"));
		// t takes X_0 here, so the subquery numbers its own columns from X_1 to line up with the
		// enclosing row.
		assertEquals("SELECT t.e AS X_0, y.X_1 AS X_1, y.X_2 AS X_2 FROM t, (SELECT r.a AS X_1, r.b AS X_2 FROM r) AS y",
				transform(new UniformTransformer(null), "SELECT * FROM t, (SELECT * FROM r) AS y;"));
		// Both branches of a UNION subquery start numbering at the same column, X_1.
		assertEquals("SELECT t.e AS X_0, y.X_1 AS X_1, y.X_2 AS X_2 FROM t,"
				+ " ((SELECT r.a AS X_1, r.b AS X_2 FROM r) UNION (SELECT s.c AS X_1, s.d AS X_2 FROM s)) AS y",
				transform(new UniformTransformer(null), "SELECT * FROM t, (SELECT * FROM r UNION SELECT * FROM s) AS y;"));
		try {
			// The test fails unless this GROUP BY query makes transform throw
			// IllegalArgumentException.
			transform(new UniformTransformer(null), "SELECT * FROM r GROUP BY a;");
			fail();
		} catch (IllegalArgumentException exc) {
			// GROUP BY is not SJUID
		}
	}

	@Test
	public void extendedFOperatorOuterJoinsTheRelationsOutsideTheEnvelope() throws ParseException {
		// An environment whose shell operator is a SimpleFOperator.
		Environment env = (Environment) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {Environment.class}, new InvocationHandler() {
					// Every Environment method other than getShellOperator answers null through
					// this handler.
					public Object invoke(Object proxy, Method m, Object[] args) {
						return m.getName().equals("getShellOperator") ? new SimpleFOperator(null) : null;
					}
				});
		ExtendedFOperator op = new ExtendedFOperator(env);
		op.init(config);
		// For r EXCEPT s the shell keeps r, and s, the one relation left outside it, is
		// outer-joined from column 0. Length 2 is the width of r's uniform rows.
		OuterJoin oj = (OuterJoin) op.transform(parse("SELECT * FROM r EXCEPT SELECT * FROM s;"));
		assertEquals(2, oj.length);
		assertEquals(1, oj.rel.length);
		assertSame(config.getSchema().get("s"), oj.rel[0]);
		assertEquals(0, oj.offset[0]);
		// The inner query's columns are renamed c0 and c1, and every field of s is matched in
		// order against them.
		assertEquals("SELECT q.c0, q.c1, r0.c, r0.d FROM (SELECT r.a AS X_0, r.b AS X_1 FROM r) AS q(c0, c1)"
				+ " LEFT OUTER JOIN s AS r0 ON r0.c = q.c0 AND r0.d = q.c1", oj.toString());
		oj = (OuterJoin) op.transform(parse("SELECT * FROM r UNION SELECT * FROM s;"));
		assertEquals(2, oj.rel.length);
		// Both relations are joined from column 0, since each union branch fills X_0 and X_1.
		assertEquals(0, oj.offset[0] + oj.offset[1]);
		assertEquals("(SELECT r.a AS X_0, r.b AS X_1 FROM r) UNION (SELECT s.c AS X_0, s.d AS X_1 FROM s)", oj.query.toString());
		// With no relation left over the query is still made uniform.
		assertEquals("(SELECT r.a AS X_0, r.b AS X_1, t.e AS X_2 FROM r, t) INTERSECT (SELECT s.c AS X_0, s.d AS X_1, t.e AS X_2 FROM s, t)",
				op.transform(parse("SELECT * FROM r, t INTERSECT SELECT * FROM s, t;")).toString());
	}
}
