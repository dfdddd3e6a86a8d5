package edu.buffalo.nsf.xmlcqa.data.query;

import edu.buffalo.nsf.xmlcqa.tree.TreeNode;

/** This is a proxy class for XML query
 *  represented as a sequence of steps.
 *
 *  Nodes participating in filtering process
 *  at each step are subject to some constraints.
 *
 *  @see FilterExpr - Filter predicate.
 *  @see Axis - The axis that tells us which nodes should be chosen at
 *              the next step (regarding to what we had at the current step).
 *  @see NodeTest - The test for the node type.
 */
public class Query {
  public static class Step {
    public Axis axis;
    public NodeTest ntst;
    public FilterExpr fexp;
    public Step(Axis axis, NodeTest ntst, FilterExpr fexp) {
      this.axis = axis;
      this.ntst = ntst;
      this.fexp = fexp;
    }
    /**
     * A node passes a step only if both the node test and the filter accept it; the axis is not
     * checked here.
     */
    public boolean test(TreeNode input) {
      if (ntst.test(input) && fexp.test(input)) return true;
      else return false;
    }
  }

  public Step[] step;
  public int length;

  /**
   * length is taken once; replacing step later does not update it.
   */
  public Query(Step[] step) {
    this.length = step.length;
    this.step = step;
  }

}
