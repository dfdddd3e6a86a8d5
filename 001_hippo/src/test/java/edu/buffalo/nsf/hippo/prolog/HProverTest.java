package edu.buffalo.nsf.hippo.prolog;

import static org.junit.Assert.assertSame;

import edu.buffalo.nsf.hippo.data.graph.Edge;
import edu.buffalo.nsf.hippo.data.graph.Hypergraph;
import edu.buffalo.nsf.hippo.data.graph.Vertex;
import edu.buffalo.nsf.hippo.data.query.traverse.SJUIDTranslator;
import edu.buffalo.nsf.hippo.data.query.traverse.TestConfiguration;
import edu.buffalo.nsf.hippo.data.tuple.Tuple;
import edu.buffalo.nsf.hippo.parser.ParseException;
import edu.buffalo.nsf.hippo.parser.QueryParser;

import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;

/**
 * r(a,b) holds (1,'a'), (1,'b') and (2,'c') with key a; t(a,b) holds (1,'a'), which r must not
 * hold too; p(a,b,c,d) holds (1,'a',1,'a') and (1,'b',1,'a'). The repairs are
 * {r(1,'a'), r(2,'c'), p...} and {r(1,'b'), t(1,'a'), r(2,'c'), p...}.
 */
public class HProverTest {

	private static Vertex v(String rel, Object[] row) {
		return Vertex.create(rel, Tuple.create(row));
	}

	private static final Object[] A = {new Integer(1), "a"}, B = {new Integer(1), "b"}, C = {new Integer(2), "c"};

	private static final Object[] AA = {new Integer(1), "a", new Integer(1), "a"}, BA = {new Integer(1), "b", new Integer(1), "a"};

	/** Stands for the database: its tuples in no conflict count as contained too. */
	private static class Database extends Hypergraph {
		Database(Hypergraph h) {
			super(h);
		}

		public boolean contains(Vertex v) {
			return super.contains(v) || v.equals(HProverTest.v("r", C)) || v.getRelationName().equals("p");
		}
	}

	private static void assertAnswer(boolean expected, String query, Object[] row) throws ParseException {
		Hypergraph h = new Hypergraph();
		h.addEdge(new Edge(Arrays.asList(new Vertex[] {v("r", A), v("r", B)})));
		h.addEdge(new Edge(Arrays.asList(new Vertex[] {v("r", A), v("t", A)})));
		String[] ab = {"a", "b"};
		SJUIDTranslator trans = new SJUIDTranslator(null);
		trans.init(new TestConfiguration("_core").add("r", ab).add("t", ab).add("p", new String[] {"a", "b", "c", "d"}));
		Prover p = new HProver(trans.translate(new QueryParser(new StringReader(query)).parse()),
				new ProverEnv(new Database(h)));
		assertSame(Elaboration.create(expected), p.elaborate(Tuple.create(row)));
	}

	@Test
	public void selectKeepsTuplesOfEveryRepair() throws ParseException {
		assertAnswer(false, "SELECT * FROM r;", A);
		assertAnswer(true, "SELECT * FROM r;", C);
	}

	@Test
	public void unionHoldsWhenEachRepairHasOneSide() throws ParseException {
		// Excluding r(1,'a') through either of its edges leaves t(1,'a') in.
		assertAnswer(true, "SELECT * FROM r UNION SELECT * FROM t;", A);
		assertAnswer(false, "SELECT * FROM r UNION SELECT * FROM t;", B);
	}

	@Test
	public void differenceNeedsTheRightSideOutOfEveryRepair() throws ParseException {
		assertAnswer(false, "SELECT * FROM t EXCEPT SELECT * FROM r;", A);
		assertAnswer(false, "SELECT * FROM r EXCEPT SELECT * FROM t;", A);
		assertAnswer(true, "SELECT * FROM r EXCEPT SELECT * FROM t;", C);
		// r(1,'a') and t(1,'a') are in no repair together; r(1,'b') and t(1,'a') are.
		assertAnswer(true, "SELECT * FROM p EXCEPT SELECT * FROM r, t WHERE r.a = t.a;", AA);
		assertAnswer(false, "SELECT * FROM p EXCEPT SELECT * FROM r, t WHERE r.a = t.a;", BA);
	}

	@Test
	public void comparisonsAreDecidedOnTheTuple() throws ParseException {
		// a > 2 fails for (2,'c'), leaving an empty clause; a > 1 holds and drops out.
		assertAnswer(false, "SELECT * FROM r WHERE a > 2;", C);
		assertAnswer(true, "SELECT * FROM r WHERE a > 1 AND NOT (b = 'a' OR b IS NULL);", C);
	}
}
