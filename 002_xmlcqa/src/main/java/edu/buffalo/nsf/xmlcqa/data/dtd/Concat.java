package edu.buffalo.nsf.xmlcqa.data.dtd;

/**
 * Represents concatenation operator for two expressions
 * 
 */
public class Concat extends RegExpr {
  protected RegExpr expr1;
  protected RegExpr expr2;
  
  public Concat(RegExpr expr1, RegExpr expr2) {
    this.expr1 = expr1;
    this.expr2 = expr2;
  }

  /**
   *
   * @return first operand {@link NDFA}
   */
  public NDFA getExpr1() {
    return expr1;
  }
  
  /**
   *
   * @return second operand {@link NDFA}
   */
  public NDFA getExpr2() {
    return expr2;
  }
  
  public String toString() {
    return new StringBuffer().append("(").append(expr1.toString()).append(") , (").append(expr2.toString()).append(")").toString();
  }

  /**
   * There is no bridging state: (a) , (b) uses states 0-1 for a and 2-3 for b.
   */
  protected int _getStateCount() {
    return expr1.getStateCount() + expr2.getStateCount();
  }

  protected void _fillDelta(boolean[][][] delta, int offset) {
    final int c1 = expr1.getStateCount();
    expr1._fillDelta(delta, offset); //state numbers start at offset in first delta
    expr2._fillDelta(delta, offset + c1); //state numbers advanced by offset and then by # of states in first expression in the second delta 
  }
  
  /**
   * Each final state of expr1 gets an epsilon edge to the start of expr2, e.g. 1 to 2 for (a) ,
   * (b).
   */
  protected void _fillEpsilonDelta(boolean[][] delta, int offset) {
    final int c1 = expr1.getStateCount();
    
    final boolean[] f1 = expr1.getFinalStates();
    for (int i = 0; i < c1; i++) {
      if (f1[i]) {
        delta[offset + i][offset + c1] = true; //connecting the first NDFA final state with the second first state
      }
    }
    
    expr1._fillEpsilonDelta(delta, offset); //state numbers start at offset in first delta
    expr2._fillEpsilonDelta(delta, offset + c1); //state numbers advanced by offset and then by # of states in first expression in the second delta
  }
  
  /**
   * Only the final states of expr2 are final; those of expr1 reach them through the epsilon edges
   * added in _fillEpsilonDelta.
   */
  protected void _fillFinalStates(boolean[] f, int offset) {
    expr2._fillFinalStates(f, offset + expr1.getStateCount()); //the final states of the second expr shifted by the number of states of the first
  }
}
