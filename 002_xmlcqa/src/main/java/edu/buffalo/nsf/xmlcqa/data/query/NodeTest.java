package edu.buffalo.nsf.xmlcqa.data.query;

import edu.buffalo.nsf.xmlcqa.tree.TreeNode;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/** This is a test logical predicate on one node
  * It is used as a part of step notation in an XPath query.
  * It requires input element to be of a specific type.
  */
public abstract class NodeTest {
  /** Node-test that passes all nodes. */
  public static final NodeTest STAR
    = new NodeTest() {
        public boolean test(TreeNode input) { return true; }
      };
  /** Node-test that returns each and every input node. */
  public static final NodeTest EMPTY = STAR;
  /** Node-test that only passes regular nodes. */
  public static final NodeTest NODE
    = new NodeTest() {
        public boolean test(TreeNode input) {
          return input.isNode();
        }
      };
  /** Node-test that only passes leaves. */
  public static final NodeTest TEXT
    = new NodeTest() {
        public boolean test(TreeNode input) {
          return input.isText();
        }
      };

  public abstract boolean test(TreeNode input);

  /**
   * Returns a new HashSet of the passing nodes, so duplicates collapse and input order is lost.
   * Every element must be a TreeNode.
   */
  public Collection filter(Collection input) {
    Collection result = new HashSet(input.size());
    for (Iterator iter = input.iterator(); iter.hasNext(); ) {
      Object obj = iter.next();
      try {
        TreeNode node = (TreeNode) obj;
        if (test(node)) result.add(node);
      }
      catch (ClassCastException exc) {
        // Prints the offending class before rethrowing so the cast failure can be traced.
        System.out.println("Class: " + obj.getClass().toString());
        throw exc;
      }
    }
    return result;
  }
}
