package edu.buffalo.nsf.xmlcqa.data.dtd;

import static edu.buffalo.nsf.xmlcqa.Docs.stream;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.buffalo.nsf.xmlcqa.graph.RestaurationAutomaton;
import edu.buffalo.nsf.xmlcqa.test.DTDs;
import edu.buffalo.nsf.xmlcqa.test.cqa.TestUtil;

import java.util.Arrays;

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
}
