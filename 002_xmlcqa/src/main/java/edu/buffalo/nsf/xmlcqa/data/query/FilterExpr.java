package edu.buffalo.nsf.xmlcqa.data.query;

import edu.buffalo.nsf.xmlcqa.data.dtd.Tag;
import edu.buffalo.nsf.xmlcqa.tree.TreeNode;

/** User for filtering-out some basic types of nodes. */
public abstract class FilterExpr {
  /**
   * Accepts every node, elements and text alike.
   */
  public static FilterExpr EMPTY
    = new FilterExpr() {
      public boolean test(TreeNode input) { return true; }
    };

  public abstract boolean test(TreeNode input);

  /** Creates a filter that only accepts nodes
    * tagged with specific tag.
    * @param tag Tag that this filter accepts.
    * @return An acceptor for tags specified by
    *         given string.
    */
  public static FilterExpr createTagFilter(String tag) {
    // The tag name is resolved to a Tag once, when the filter is created.
    return new TagFilter(Tag.get(tag));
  }

  /** Creates a filter that only accepts nodes
    * tagged with specific tag.
    * @param tag Tag that this filter accepts.
    * @return An acceptor for tags specified by
    *         given Tag object.
    */
  public static FilterExpr createTagFilter(Tag tag) {
    return new TagFilter(tag);
  }

  /** Creates a filter that only accepts leaf
    * nodes with specific text value.
    * @param text Text that should match filter value.
    * @return An acceptor for leaves with the given text.
    */
  public static FilterExpr createTextFilter(String text) {
    return new TextFilter(text);
  }

  public static class TagFilter extends FilterExpr {
    private Tag tag;
    private TagFilter(Tag tag) { this.tag = tag; }
    public Tag getTag() { return tag; }
    public boolean test(TreeNode input) {
      // Tags are compared by identity, so only the very Tag object held by this filter matches;
      // text leaves never pass.
      if (input.isNode() && input.getTag() == tag) return true;
      else return false;
    }
  }

  public static class TextFilter extends FilterExpr {
    private String text;
    private TextFilter(String text) { this.text = text; }
    public boolean test(TreeNode input) {
      // Only text leaves with equal content pass; element nodes always fail, and a null filter
      // text never matches.
      if (input.isText() && input.getText().equals(text)) return true;
      else return false;
    }
  }

}
