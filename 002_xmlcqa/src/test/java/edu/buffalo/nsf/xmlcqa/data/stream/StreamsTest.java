package edu.buffalo.nsf.xmlcqa.data.stream;

import static edu.buffalo.nsf.xmlcqa.Docs.stream;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import edu.buffalo.nsf.xmlcqa.Constants;
import edu.buffalo.nsf.xmlcqa.FatalError;
import edu.buffalo.nsf.xmlcqa.test.cqa.TestUtil;

import java.io.StringReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StreamsTest {
  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  private static int dist(String x, String y) throws Exception {
    return new StreamDist(3, true).find(stream(x), stream(y));
  }

  /**
   * An element inserted, deleted or relabelled costs 1.
   */
  @Test
  public void streamDistCountsElementEdits() throws Exception {
    assertEquals(0, dist("<c><a/><b/></c>", "<c><a/><b/></c>"));
    assertEquals(1, dist("<c><a/></c>", "<c><b/></c>"));
    // b moves out of a: deleted inside a and inserted after it
    assertEquals(2, dist("<c><a><b/></a></c>", "<c><a/><b/></c>"));
    assertEquals(2, dist("<c><a/><b/></c>", "<c><b/><a/></c>"));
  }

  /**
   * With h = 3 a stream may lead the other by at most 2h = 6 tokens.
   */
  @Test
  public void streamDistKeepsToTheBand() throws Exception {
    // the second b goes
    assertEquals(1, dist("<c><a/><b/><a/><b/><a/><b/></c>", "<c><a/><b/><a/><a/><b/></c>"));
    // the three a's in front go: x runs 6 tokens ahead
    assertEquals(3, dist("<c><a/><a/><a/><b/><b/><a/></c>", "<c><b/><b/><a/></c>"));
    // the seven b's in the first a go in one run of 14 tokens: even with y 6 ahead first, x ends 8
    // ahead, so no path stays in the band
    assertEquals(Constants.INF, dist("<c><a><b/><b/><b/><b/><b/><b/><b/></a><a/><a/><a/><a/><a/><a/><a/><a/></c>",
        "<c><a/><a/><a/><a/><a/><a/><a/><a/><a/></c>"));
  }

  @Test
  public void declarationsAndCommentsAreSkipped() throws Exception {
    TokenStream ts = stream("<?xml version=\"1.0\"?><!DOCTYPE c><!--c--><c><?p x?><a/><!--a--></c>");
    StringBuffer tokens = new StringBuffer();
    while (ts.hasNext())
      tokens.append(ts.next()).append(' ');
    assertEquals("<c <a > > ", tokens.toString());
  }

  @Test
  public void malformedStreamFailsOrEndsQuietly() throws Exception {
    TokenStream ts = new StAXTokenStream(new StringReader("<c><a></c>"), true);
    assertEquals(TestUtil.C, ts.next());
    assertEquals(TestUtil.A, ts.next());
    assertFalse(ts.hasNext());
    ts = stream("<c><a></c>");
    try {
      while (ts.hasNext())
        ts.next();
      fail();
    }
    catch (FatalError e) {
      // the parse error
    }
  }

  @Test
  public void sinkRefusesUnbalancedDocuments() throws Exception {
    FileTokenSink sink = new FileTokenSink(dir.newFile());
    try {
      sink.consume(Token.createText("0"));
      fail();
    }
    catch (IllegalArgumentException e) {
      // text before the root
    }
    sink.consume(TestUtil.C);
    try {
      sink.close();
      fail();
    }
    catch (IllegalStateException e) {
      // c is still open
    }
  }
}
