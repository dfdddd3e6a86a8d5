package edu.buffalo.nsf.xmlcqa;

import edu.buffalo.nsf.xmlcqa.data.stream.StAXTokenStream;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenStream;

import java.io.StringReader;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;

import javax.xml.stream.XMLStreamException;

/**
 * Small documents for the tests. They use only the tags a, b and c, because every DTD needs a
 * definition for every tag that exists.
 */
public final class Docs {
  private Docs() {}

  public static TokenStream stream(String xml) throws XMLStreamException {
    return new StAXTokenStream(new StringReader(xml), false);
  }

  /**
   * The sorted positions of the answer nodes below the root, e.g. "[0, 2/0]"; -1 marks an
   * inserted node.
   */
  public static String positions(Collection nodes) {
    TreeSet result = new TreeSet();
    for (Iterator i = nodes.iterator(); i.hasNext(); )
      result.add(i.next().toString().replaceFirst("^root\\[\\d+\\]/", ""));
    return result.toString();
  }
}
