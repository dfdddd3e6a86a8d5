package edu.buffalo.nsf.xmlcqa.graph;

import static edu.buffalo.nsf.xmlcqa.Docs.positions;
import static edu.buffalo.nsf.xmlcqa.Docs.stream;
import static org.junit.Assert.assertEquals;

import edu.buffalo.nsf.xmlcqa.data.dtd.Clousure;
import edu.buffalo.nsf.xmlcqa.data.dtd.Concat;
import edu.buffalo.nsf.xmlcqa.data.dtd.DTD;
import edu.buffalo.nsf.xmlcqa.data.dtd.NDFA;
import edu.buffalo.nsf.xmlcqa.data.dtd.Union;
import edu.buffalo.nsf.xmlcqa.test.cqa.TestUtil;
import edu.buffalo.nsf.xmlcqa.tree.CollectionManager;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager2;
import edu.buffalo.nsf.xmlcqa.tree.QueryAnswer;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * How the cheapest repairs decide the consistent answers. simpleQuery asks for an a directly
 * followed by a sibling; textQuery for the text 0 inside an a.
 */
public class RepairTest {
	private OperationManager mgr = new OperationManager2(CollectionManager.ARRAY_LIST_CM);

	/**
	 * textDTD: c -> (a, b)*, a holds text. Inserting b (cost 1) beats deleting a with its text
	 * (cost 2), so in the only repair a has a right sibling.
	 */
	@Test
	public void insertedSiblingMakesAnAnswer() throws Exception {
		String doc = "<c><a>0</a></c>";
		assertEquals("[]", positions(new QueryAnswer(mgr).compute(stream(doc), TestUtil.simpleQuery)));
		assertEquals("[0]", positions(new CQA(mgr).compute(stream(doc), TestUtil.simpleQuery, TestUtil.textDTD)));
		assertEquals("[0]", positions(new FloodCQA(mgr, 1).compute(stream(doc), TestUtil.simpleQuery, TestUtil.textDTD)));
	}

	/**
	 * simpleDTD: a must be empty. Keeping a0 costs 1 for its b, and then a0 a1 b2 needs one more
	 * edit; deleting a0 costs 2. All three repairs cost 2 and none keeps both a0 and a1 answering.
	 */
	@Test
	public void contentOfEmptyElementCountsEveryNode() throws Exception {
		String doc = "<c><a><b/></a><a/><b/></c>";
		assertEquals("[0, 1]", positions(new QueryAnswer(mgr).compute(stream(doc), TestUtil.simpleQuery)));
		assertEquals("[]", positions(new CQA(mgr).compute(stream(doc), TestUtil.simpleQuery, TestUtil.simpleDTD)));
	}

	/**
	 * Both a's stay, because inserting a b between them (cost 1) is the only cheapest repair.
	 */
	@Test
	public void textAnswersSurviveInsertion() throws Exception {
		String doc = "<c><a>0</a><a>0</a><b/></c>";
		assertEquals("[0/0, 1/0]", positions(new CQA(mgr, 4).compute(stream(doc), TestUtil.textQuery, TestUtil.textDTD)));
		assertEquals("[0/0]", positions(new QueryAnswer(mgr).compute(stream("<c><a>0</a><b/><a>1</a><b/></c>"), TestUtil.textQuery)));
	}

	/**
	 * c -> (a | a, b), b*: b0 b1 a2 b3 costs 2, by deleting b0 and b1, or by inserting an a first
	 * and deleting a2. a2 is kept only in the first, so no a answers in both.
	 */
	@Test
	public void sharedValuesEvaluateOnce() throws Exception {
		Map defs = new HashMap();
		defs.put(TestUtil.a, NDFA.EPSILON);
		defs.put(TestUtil.b, NDFA.EPSILON);
		defs.put(TestUtil.c, new Concat(new Union(TestUtil.a, new Concat(TestUtil.a, TestUtil.b)), new Clousure(TestUtil.b)));
		DTD dtd = new DTD(defs).init();
		assertEquals("[]", positions(new FloodCQA(mgr, 4).compute(stream("<c><b/><b/><a/><b/></c>"), TestUtil.simpleQuery, dtd)));
	}
}
