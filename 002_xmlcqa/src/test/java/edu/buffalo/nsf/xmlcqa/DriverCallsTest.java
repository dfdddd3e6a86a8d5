package edu.buffalo.nsf.xmlcqa;

import static edu.buffalo.nsf.xmlcqa.Docs.positions;
import static edu.buffalo.nsf.xmlcqa.Docs.stream;
import static org.junit.Assert.assertEquals;

import edu.buffalo.nsf.xmlcqa.data.dtd.DTD;
import edu.buffalo.nsf.xmlcqa.data.dtd.ValidationAutomaton;
import edu.buffalo.nsf.xmlcqa.data.stream.FileTokenSink;
import edu.buffalo.nsf.xmlcqa.data.stream.StAXTokenStream;
import edu.buffalo.nsf.xmlcqa.data.stream.StreamDist;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenStream;
import edu.buffalo.nsf.xmlcqa.graph.CQA;
import edu.buffalo.nsf.xmlcqa.graph.FloodCQA;
import edu.buffalo.nsf.xmlcqa.graph.RestaurationAutomaton;
import edu.buffalo.nsf.xmlcqa.test.DTDs;
import edu.buffalo.nsf.xmlcqa.test.Queries;
import edu.buffalo.nsf.xmlcqa.test.cqa.TestUtil;
import edu.buffalo.nsf.xmlcqa.tree.CollectionManager;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager2;
import edu.buffalo.nsf.xmlcqa.tree.QueryAnswer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * One test for each library call the driver programs rest on, joined as the drivers join it.
 * The DTD is TestUtil.simpleDTD, c -> (a, b)* with a and b empty; the query is
 * TestUtil.simpleQuery, an a directly followed by a sibling.
 */
public class DriverCallsTest {
  /**
   * Positions 0 to 4 hold a b a a b: three a's have a right sibling, but a2 and a3 cannot both
   * stay. The cheapest repairs (cost 1) delete a2, delete a3, or insert a b between them, so only
   * a0 answers in every repair.
   */
  static final String DIRTY = "<c><a/><b/><a/><a/><b/></c>";

  /**
   * a holds a b although a must be empty, and c holds a b b.
   */
  static final String TWO_ERRORS = "<c><a><b/></a><b/><b/></c>";

  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  private OperationManager mgr = new OperationManager2(CollectionManager.ARRAY_LIST_CM);

  @Test
  public void queryAnswerFindsEveryMatch() throws Exception {
    assertEquals("[0, 2, 3]", positions(new QueryAnswer(mgr).compute(stream(DIRTY), TestUtil.simpleQuery)));
  }

  @Test
  public void cqaKeepsOnlyAnswersOfEveryRepair() throws Exception {
    assertEquals("[0]", positions(new CQA(mgr, 4).compute(stream(DIRTY), TestUtil.simpleQuery, TestUtil.simpleDTD)));
  }

  @Test
  public void floodCqaKeepsOnlyAnswersOfEveryRepair() throws Exception {
    assertEquals("[0]", positions(new FloodCQA(mgr).compute(stream(DIRTY), TestUtil.simpleQuery, TestUtil.simpleDTD)));
  }

  @Test
  public void validationCountsOneErrorPerElement() throws Exception {
    assertEquals(2, ValidationAutomaton.validate(stream(TWO_ERRORS), TestUtil.simpleDTD));
  }

  /**
   * Keeping a costs 1 (its b deleted); then c holds a b b, fixed by one more edit.
   */
  @Test
  public void restaurationFindsRepairDistance() throws Exception {
    assertEquals(2, RestaurationAutomaton.dist(stream(TWO_ERRORS), TestUtil.simpleDTD));
  }

  @Test
  public void streamDistCountsDeletedElement() throws Exception {
    assertEquals(1, new StreamDist(3, true).find(stream("<c><a/><b/><a/><b/></c>"), stream("<c><a/><b/><b/></c>")));
  }

  @Test
  public void tokensGoToFileAndBack() throws Exception {
    File in = dir.newFile("in.xml"), out = dir.newFile("out.xml");
    Files.write(in.toPath(), "<c><a>0</a><b/></c>".getBytes("UTF-8"));
    TokenStream ts = new StAXTokenStream(in);
    FileTokenSink sink = new FileTokenSink(out);
    while (ts.hasNext())
      sink.consume(ts.next());
    sink.close();
    assertEquals("<c><a>0</a><b></b></c>", new String(Files.readAllBytes(out.toPath()), "UTF-8"));
    ts = new StAXTokenStream(out);
    StringBuffer tokens = new StringBuffer();
    while (ts.hasNext())
      tokens.append(ts.next()).append(' ');
    assertEquals("<c <a 0 > <b > > ", tokens.toString());
  }

  /**
   * Queries.q[0] holds the queries over the tags of DTDs.dtd[0]: an a followed by any sibling,
   * and an a followed by a b.
   */
  @Test
  public void queriesOverDtdsTags() throws Exception {
    assertEquals("[0, 2, 3]", positions(new QueryAnswer(mgr).compute(stream(DIRTY), Queries.q[0][0])));
    assertEquals("[0, 3]", positions(new QueryAnswer(mgr).compute(stream(DIRTY), Queries.q[0][1])));
    assertEquals(1, ValidationAutomaton.validate(stream(DIRTY), DTDs.dtd[0]));
  }

  /**
   * TestForDTD: c -> (a, b)* (a, b)* has two automata of 4 states each and 1 for EMPTY, and the
   * same repairs as (a, b)*.
   */
  @Test
  public void testForDtdGeneratesLongerDefinition() throws Exception {
    DTD dtd = new TestUtil().generateSimpleDTD(2);
    assertEquals(9, dtd.getDefinition(TestUtil.c).getStateCount());
    assertEquals("[0]", positions(new CQA(mgr, 4).compute(stream(DIRTY), TestUtil.simpleQuery, dtd)));
    assertEquals(0, ValidationAutomaton.validate(stream("<c><a/><b/><a/><b/><a/><b/></c>"), dtd));
  }
}
