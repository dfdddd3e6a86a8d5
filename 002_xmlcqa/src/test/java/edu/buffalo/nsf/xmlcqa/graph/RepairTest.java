package edu.buffalo.nsf.xmlcqa.graph;

import static edu.buffalo.nsf.xmlcqa.Docs.positions;
import static edu.buffalo.nsf.xmlcqa.Docs.stream;
import static org.junit.Assert.assertEquals;

import edu.buffalo.nsf.xmlcqa.test.cqa.TestUtil;
import edu.buffalo.nsf.xmlcqa.tree.CollectionManager;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager2;
import edu.buffalo.nsf.xmlcqa.tree.QueryAnswer;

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
}
