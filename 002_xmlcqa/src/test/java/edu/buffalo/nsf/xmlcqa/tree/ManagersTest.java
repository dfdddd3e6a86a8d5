package edu.buffalo.nsf.xmlcqa.tree;

import static edu.buffalo.nsf.xmlcqa.Docs.positions;
import static edu.buffalo.nsf.xmlcqa.Docs.stream;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import edu.buffalo.nsf.xmlcqa.data.query.Axis;
import edu.buffalo.nsf.xmlcqa.data.query.FilterExpr;
import edu.buffalo.nsf.xmlcqa.data.query.NodeTest;
import edu.buffalo.nsf.xmlcqa.data.query.Query;
import edu.buffalo.nsf.xmlcqa.graph.CQA;
import edu.buffalo.nsf.xmlcqa.graph.Vertex;
import edu.buffalo.nsf.xmlcqa.test.cqa.TestUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

/**
 * The collection managers and operation managers as the driver programs combine them.
 */
public class ManagersTest {

	private static final CollectionManager AL = CollectionManager.ARRAY_LIST_CM;

	private TreeNode root = new TreeNode(TestUtil.C);
	private TreeNode n1 = root.getChild(0, TestUtil.A);
	private TreeNode n2 = root.getChild(1, TestUtil.B);

	private static List list(Collection col) {
		return new ArrayList(col);
	}

	/**
	 * A frozen collection is copied before a change, so it stays as it was.
	 */
	@Test
	public void freezingCopiesBeforeChange() {
		FreezingCM f = new FreezingCM(AL);
		Collection one = f.add(f.empty(), n1);
		assertEquals(0, f.empty().size());
		Collection frozen = f.clone(one);
		Collection two = f.add(frozen, n2);
		assertEquals(Arrays.asList(n1, n2), list(two));
		assertEquals(Arrays.asList(n1), list(frozen));
		assertSame(one, f.add(one, f.empty()));
		assertEquals(0, f.cut(frozen, AL.empty()).size());
		assertEquals(Arrays.asList(n1), list(frozen));
	}

	/**
	 * The intersection keeps the elements of the first collection, in its order, that the second
	 * holds.
	 */
	@Test
	public void hashCutIntersects() {
		HashCutCM h = new HashCutCM(AL);
		Collection col = new ArrayList(Arrays.asList(n2, n1, n2));
		assertEquals(Arrays.asList(n2, n2), list(h.cut(col, Arrays.asList(n2))));
	}

	/**
	 * A clone shares the part frozen by nextSession and copies the active part; a cut intersects
	 * only the active parts.
	 */
	@Test
	public void lazyCloneSharesEarlierSessions() {
		LazyCloneCM l = new LazyCloneCM(AL);
		Collection one = l.add(l.empty(), n1);
		((LazyCloneCM.CollectionConcat) one).nextSession();
		Collection two = l.add(l.clone(one), n2);
		assertEquals(Arrays.asList(n1, n2), list(two));
		assertEquals(Arrays.asList(n1), list(one));
		assertEquals(Arrays.asList(n1), list(l.cut(two, one)));
	}

	/**
	 * Every repair of aaaabbbb into (a b)* costs 6 edits, and one of them keeps only the first a,
	 * another only the last, so no a is in all repairs. The lazy stack folds each session into a
	 * copy, so an earlier clone does not see the nodes that another clone adds.
	 */
	@Test
	public void lazyCloneKeepsSharedPartsApart() throws Exception {
		String doc = "<c><a/><a/><a/><a/><b/><b/><b/><b/></c>";
		assertEquals("[]", positions(new CQA(new OperationManager4(new LazyCloneCM(AL)), 4).compute(stream(doc), TestUtil.simpleQuery, TestUtil.simpleDTD)));
	}

	/**
	 * An a followed by two siblings: of a0 b1 a2 a3 b4 the cheapest repairs delete a2, delete a3
	 * or insert a b between them, and a0 keeps two siblings in each; a2 does not when a3 goes.
	 * The a children of c: of a0 b1 b2 the repairs delete b1, delete b2 or insert an a before b2,
	 * so only a0 is one in each; the inserted a's matches are rebased onto a frozen collection.
	 */
	@Test
	public void clonesAndInsertionsKeepTheirMatches() throws Exception {
		Query twoSiblings = new Query(new Query.Step[] {
			new Query.Step(Axis.LEFT, NodeTest.NODE, FilterExpr.createTagFilter(TestUtil.a)),
			new Query.Step(Axis.LEFT, NodeTest.STAR, FilterExpr.EMPTY),
			new Query.Step(Axis.CHILD, NodeTest.STAR, FilterExpr.EMPTY)});
		assertEquals("[0]", positions(new CQA(new OperationManager2(AL), 4).compute(stream("<c><a/><b/><a/><a/><b/></c>"), twoSiblings, TestUtil.simpleDTD)));
		Query children = new Query(new Query.Step[] {
			new Query.Step(Axis.SELF, NodeTest.NODE, FilterExpr.createTagFilter(TestUtil.a)),
			new Query.Step(Axis.CHILD, NodeTest.STAR, FilterExpr.EMPTY)});
		assertEquals("[0]", positions(new CQA(new OperationManager2(new FreezingCM(AL)), 4).compute(stream("<c><a/><b/><b/></c>"), children, TestUtil.simpleDTD)));
	}

	/**
	 * A batch with no registered vertex evaluates nothing and starts no session.
	 */
	@Test
	public void lazySessionSkipsUnregisteredBatch() {
		new OperationManager4(new LazyCloneCM(AL)).evaluate(new Vertex[] {new Vertex(0, 0, 0)});
	}

	@Test
	public void dummyAndMultiDelegate() {
		DummyCM d = new DummyCM(AL);
		assertSame(d.empty(), d.add(d.empty(), n1));
		assertEquals(0, d.empty().size());
		MultiCM m = new MultiCM(new CollectionManager[] {AL, d});
		assertEquals(Arrays.asList(n1), list(m.add(m.empty(), n1)));
		m.setActiveCM(1);
		assertSame(d.empty(), m.add(m.empty(), n1));
	}

	/**
	 * The stacks and thresholds of the drivers give the same answers as the plain array lists
	 * (DriverCallsTest): QA finds a0, a2 and a3, CQA only a0. DummyCM keeps nothing.
	 */
	@Test
	public void driverStacksAnswerAlike() throws Exception {
		OperationManager[] stacks = {
			new OperationManager2(new FreezingCM(AL)),
			new OperationManager2(new LazyCloneCM(new HashCutCM(AL))),
			new OperationManager4(new LazyCloneCM(AL)),
			new OperationManager3(new StatCM(new FreezingCM(new HashCutCM(AL))), new StatCM(new HashCutCM(AL))),
			new StatOM(new OperationManager2(new StatCM(AL))),
		};
		int[] thresholds = {10, 4, 4, 10, 4};
		String doc = "<c><a/><b/><a/><a/><b/></c>";
		for (int i = 0; i < stacks.length; i++) {
			assertEquals("stack " + i, "[0, 2, 3]", positions(new QueryAnswer(stacks[i]).compute(stream(doc), TestUtil.simpleQuery)));
			assertEquals("stack " + i, "[0]", positions(new CQA(stacks[i], thresholds[i]).compute(stream(doc), TestUtil.simpleQuery, TestUtil.simpleDTD)));
		}
		OperationManager dummy = new StatOM(new OperationManager4(new StatCM(new DummyCM(new LazyCloneCM(new HashCutCM(AL))))));
		assertEquals("[]", positions(new CQA(dummy, 5).compute(stream(doc), TestUtil.simpleQuery, TestUtil.simpleDTD)));
	}
}
