package edu.buffalo.nsf.xmlcqa.data.stream;

import static edu.buffalo.nsf.xmlcqa.Docs.stream;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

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
