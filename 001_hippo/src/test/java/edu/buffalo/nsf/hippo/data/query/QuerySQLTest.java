/*
 * Checks against a live PostgreSQL database two things: the SQL that a parsed query renders gives
 * the same rows as its source text, and an OuterJoin renders SQL that runs. setUp creates and
 * fills the two tables before each test and tearDown drops them, so every test starts from the
 * same rows. Results are compared as sorted row strings.
 */
package edu.buffalo.nsf.hippo.data.query;

import static org.junit.Assert.*;

import edu.buffalo.nsf.hippo.data.config.Relation;
import edu.buffalo.nsf.hippo.data.query.traverse.TestConfiguration;
import edu.buffalo.nsf.hippo.parser.QueryParser;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The SQL a parsed query renders as runs in PostgreSQL (database hippo_test) with the answers of
 * the query text. q_r = {(1,p), (2,q), (NULL,n)}, q_s = {(2,q), (3,r)}.
 */
public class QuerySQLTest {

	/**
	 * Opened in setUp, and closed in tearDown after the tables are dropped.
	 */
	Connection db;

	@Before
	public void setUp() throws Exception {
		db = DriverManager.getConnection("jdbc:postgresql://localhost:5432/hippo_test", "hippo", "hippo");
		update("CREATE TABLE q_r (a int, b varchar(5))");
		update("CREATE TABLE q_s (a int, b varchar(5))");
		update("INSERT INTO q_r VALUES (1, 'p'), (2, 'q'), (NULL, 'n')");
		update("INSERT INTO q_s VALUES (2, 'q'), (3, 'r')");
	}

	@After
	public void tearDown() throws Exception {
		// IF EXISTS lets the drop succeed even when setUp stopped after creating only one table.
		update("DROP TABLE IF EXISTS q_r, q_s");
		db.close();
	}

	void update(String sql) throws Exception {
		Statement st = db.createStatement();
		st.executeUpdate(sql);
		st.close();
	}

	/** Rows as sorted strings "v1|v2|...". */
	List rows(String sql) throws Exception {
		Statement st = db.createStatement();
		ResultSet rs = st.executeQuery(sql);
		List rows = new ArrayList();
		while (rs.next()) {
			StringBuffer row = new StringBuffer();
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
				row.append(i > 1 ? "|" : "").append(rs.getString(i));
			rows.add(row.toString());
		}
		st.close();
		// Sorting removes any dependence on the order in which the database returns rows.
		Collections.sort(rows);
		return rows;
	}

	void assertSameAnswers(String text, String[] expected) throws Exception {
		Query q = new QueryParser(new StringReader(text)).parse();
		// The source text is run first as the reference, then the rendered query must give the
		// same rows.
		assertEquals(Arrays.asList(expected), rows(text));
		assertEquals(Arrays.asList(expected), rows(q.toString()));
	}

	@Test
	public void renderedQueriesGiveTheAnswersOfTheText() throws Exception {
		// AND binds before OR. (2,q) joins q_s's (2,q), (1,p) has no partner in q_s, and the NULL
		// row passes through IS NULL with both q_s rows.
		assertSameAnswers("SELECT * FROM q_r AS x, q_s WHERE x.a = q_s.a AND NOT (x.b = 'p') OR x.a IS NULL;",
				new String[] {"2|q|2|q", "null|n|2|q", "null|n|3|r"});
		// Read as q_s UNION (q_r INTERSECT ...); left to right it would lack (3,r).
		assertSameAnswers("SELECT * FROM q_s UNION SELECT * FROM q_r INTERSECT SELECT * FROM q_r WHERE a < 2 EXCEPT SELECT * FROM q_s WHERE a > 2;",
				new String[] {"1|p", "2|q"});
		// The subquery drops (2,q), leaving (1,p) and (NULL,n), and both pass the outer condition.
		// Each becomes (a, 'x').
		assertSameAnswers("SELECT y.a AS k, 'x' AS c FROM (SELECT * FROM q_r WHERE b <> 'q') AS y WHERE y.a IS NULL OR y.a > 0;",
				new String[] {"1|x", "null|x"});
	}

	@Test
	public void outerJoinAppendsTheJoinedRelationsFieldsOrNulls() throws Exception {
		Relation s = TestConfiguration.relation("q_s", new String[] {"a", "b"});
		Query base = new QueryParser(new StringReader("SELECT * FROM q_r, q_s WHERE q_r.b <> q_s.b;")).parse();
		// q_s is matched against the base's columns 0 and 1, which come from q_r.
		OuterJoin oj = new OuterJoin(base, 4, new Relation[] {s}, new int[] {0});
		// The base pairs exclude equal b values. Of its q_r parts, only (2,q) matches a q_s row on
		// both columns, so only that row gets (2,q) appended, and the rest get two nulls.
		assertEquals(Arrays.asList(new String[] {"1|p|2|q|null|null", "1|p|3|r|null|null",
				"2|q|3|r|2|q", "null|n|2|q|null|null", "null|n|3|r|null|null"}), rows(oj.toString()));
	}
}
