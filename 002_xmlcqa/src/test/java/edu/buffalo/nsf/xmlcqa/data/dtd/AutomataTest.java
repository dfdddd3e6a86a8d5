package edu.buffalo.nsf.xmlcqa.data.dtd;

import static edu.buffalo.nsf.xmlcqa.Docs.positions;
import static edu.buffalo.nsf.xmlcqa.Docs.stream;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.buffalo.nsf.xmlcqa.data.query.Axis;
import edu.buffalo.nsf.xmlcqa.data.query.FilterExpr;
import edu.buffalo.nsf.xmlcqa.data.query.NodeTest;
import edu.buffalo.nsf.xmlcqa.data.query.Query;
import edu.buffalo.nsf.xmlcqa.data.stream.StAXTokenStream;
import edu.buffalo.nsf.xmlcqa.graph.CQA;
import edu.buffalo.nsf.xmlcqa.graph.RestaurationAutomaton;
import edu.buffalo.nsf.xmlcqa.test.DTDs;
import edu.buffalo.nsf.xmlcqa.test.cqa.TestUtil;
import edu.buffalo.nsf.xmlcqa.tree.CollectionManager;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager2;
import edu.buffalo.nsf.xmlcqa.tree.TreeNode;

import java.io.StringReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The automata built from content models, and the validation and repair distance they drive.
 * simpleDTD: c -> (a, b)*, a and b empty; textDTD: the same but a holds text; DTDs.dtd[0]:
 * c -> (a, b)* | EMPTY.
 */
public class AutomataTest {
  private static Tag a = TestUtil.a, b = TestUtil.b, c = TestUtil.c;

  private static String finals(NDFA e) {
    return e.getStateCount() + " " + Arrays.toString(e.getFinalStates());
  }

  private static DTD dtd(RegExpr defA, RegExpr defB, RegExpr defC) {
    Map defs = new HashMap();
    defs.put(a, defA);
    defs.put(b, defB);
    defs.put(c, defC);
    return new DTD(defs);
  }

  @Test
  public void eachOperatorBuildsItsStates() {
    assertEquals("1 [true]", finals(NDFA.EPSILON));
    assertEquals("2 [false, true]", finals(a));
    assertEquals("4 [false, false, false, true]", finals(new Concat(a, b)));
    // a new start state, a in states 1-2 and b in states 3-4
    assertEquals("5 [false, false, true, false, true]", finals(new Union(a, b)));
    assertEquals("4 [true, false, false, true]", finals(new Clousure(new Concat(a, b))));
  }

  /**
   * (a, b)*: a goes 0 to 1, b goes 2 to 3; 1 reaches 2 and 3 reaches 0 by epsilon moves.
   */
  @Test
  public void transitionsFoldInEpsilonMoves() {
    NDFA e = new Clousure(new Concat(a, b));
    boolean[][] eps = e.getEpsilonDelta();
    assertTrue(eps[1][2] && eps[3][0] && eps[2][2]);
    assertFalse(eps[0][1] || eps[0][3]);
    boolean[][][] delta = e.getDelta();
    assertTrue(delta[a.ID][0][1] && delta[a.ID][0][2] && delta[a.ID][3][2]);
    assertTrue(delta[b.ID][1][3] && delta[b.ID][1][0]);
    assertFalse(delta[b.ID][0][3] || delta[a.ID][1][2]);
    Union u = new Union(a, b);
    assertTrue(u.getDelta()[a.ID][0][2] && u.getDelta()[b.ID][0][4]);
    assertFalse(u.getDelta()[a.ID][0][4]);
  }

  /**
   * A tag counts 1 plus its content; a union takes its smaller side and text counts 1. Between
   * states, the cheapest insertions of (a, b)* cost one per tag.
   */
  @Test
  public void minimalTreesAndInsertionCosts() {
    assertEquals(1, DTDs.dtd[0].getMinTreeSize(c));
    assertEquals(2, TestUtil.textDTD.getMinTreeSize(a));
    assertEquals(1, TestUtil.simpleDTD.getMinTreeSize(b));
    int[][] mcd = TestUtil.simpleDTD.getDefinition(c).getMinCostDelta(TestUtil.simpleDTD);
    assertEquals(0, mcd[3][0]);
    assertEquals(1, mcd[1][0]);
    assertEquals(2, mcd[0][3]);
    assertEquals(2, mcd[2][1]);
  }

  /**
   * A closure may repeat zero times. A tag already on the path has no finite tree there, so a
   * recursive option loses to any finite one.
   */
  @Test
  public void minimalTreesOfClosuresAndRecursion() throws Exception {
    // b -> (a)* and c -> b: the smallest b is empty, so <c/> is repaired by inserting it
    DTD d = dtd(NDFA.EPSILON, new Clousure(a), b);
    assertEquals(1, d.getMinTreeSize(b));
    assertEquals(2, d.getMinTreeSize(c));
    assertEquals(1, RestaurationAutomaton.dist(stream("<c/>"), d.init()));
    // c -> a | (c, c): c holding one a
    assertEquals(2, dtd(NDFA.EPSILON, NDFA.EPSILON, new Union(a, new Concat(c, c))).getMinTreeSize(c));
    // b -> c | (a, a, a) and c -> b | a: c holding a has 2, so b holding that c has 3
    assertEquals(3, dtd(NDFA.EPSILON, new Union(c, new Concat(a, new Concat(a, a))), new Union(b, a)).getMinTreeSize(b));
  }

  /**
   * The smallest c for c -> (a, b), b -> (a)*: an a and an empty b, at positions 0 and 1 under the
   * inserted c at -1.
   */
  @Test
  public void minimalTreeHoldsEachChildOnce() {
    DTD d = dtd(NDFA.EPSILON, new Clousure(a), new Concat(a, b));
    OperationManager mgr = new OperationManager2(CollectionManager.ARRAY_LIST_CM);
    Query.Step child = new Query.Step(Axis.CHILD, NodeTest.STAR, FilterExpr.EMPTY);
    TreeNode root = new TreeNode(TestUtil.C);
    assertEquals("[-1/0, -1/1]", positions(d.getMT(root, c, new Query(new Query.Step[]{child}), mgr).getNodes(0)));
    assertEquals("[]", positions(d.getMT(root, c, new Query(new Query.Step[]{child, child}), mgr).getNodes(1)));
  }

  @Test
  public void validationOfContent() throws Exception {
    assertEquals(0, ValidationAutomaton.validate(stream("<c><a/><b/></c>"), TestUtil.simpleDTD));
    assertEquals(1, ValidationAutomaton.validate(stream("<c><a>0</a><b/></c>"), TestUtil.simpleDTD));
    assertEquals(0, ValidationAutomaton.validate(stream("<c><a>0</a><b/></c>"), TestUtil.textDTD));
    assertEquals(0, ValidationAutomaton.validate(stream("<c/>"), DTDs.dtd[0]));
    assertEquals(1, ValidationAutomaton.validate(stream("<c><a/></c>"), DTDs.dtd[0]));
  }

  /**
   * Deleting costs one per node removed and inserting the size of the smallest tree; text is a
   * node too.
   */
  @Test
  public void repairDistanceOfContent() throws Exception {
    // the inner c cannot stay in c, so c, a and b go
    assertEquals(3, RestaurationAutomaton.dist(stream("<c><c><a/><b/></c></c>"), TestUtil.simpleDTD));
    assertEquals(1, RestaurationAutomaton.dist(stream("<c>0<a/><b/></c>"), TestUtil.simpleDTD));
    assertEquals(0, RestaurationAutomaton.dist(stream("<c><a>0</a><b/></c>"), TestUtil.textDTD));
    // inserting b (1) is cheaper than deleting a with its text (2)
    assertEquals(1, RestaurationAutomaton.dist(stream("<c><a>0</a></c>"), TestUtil.textDTD));
  }

  /**
   * A stream cut off inside the empty a, read with errors ignored: a holds nothing wrong, and c
   * holding a alone is one edit (delete a, or insert b) from (a, b)*. Only one of the two repairs
   * gives a a right sibling, so no a answers.
   */
  @Test
  public void streamEndingInsideEmptyElement() throws Exception {
    String cut = "<c><a></c>";
    assertEquals(1, ValidationAutomaton.validate(new StAXTokenStream(new StringReader(cut), true), TestUtil.simpleDTD));
    assertEquals(1, RestaurationAutomaton.dist(new StAXTokenStream(new StringReader(cut), true), TestUtil.simpleDTD));
    assertEquals("[]", positions(new CQA(new OperationManager2(CollectionManager.ARRAY_LIST_CM), 4)
        .compute(new StAXTokenStream(new StringReader(cut), true), TestUtil.simpleQuery, TestUtil.simpleDTD)));
  }
}
