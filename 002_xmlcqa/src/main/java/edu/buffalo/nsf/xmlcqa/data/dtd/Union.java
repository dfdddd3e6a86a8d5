package edu.buffalo.nsf.xmlcqa.data.dtd;

/**
 * Represents union operator for expressions   
 * 
 */
public class Union extends RegExpr {
  
  protected RegExpr expr1;
  protected RegExpr expr2;
  
  public Union(RegExpr expr1, RegExpr expr2) {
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
    return new StringBuffer().append("(").append(expr1.toString()).append(") | (").append(expr2.toString()).append(")").toString();
  }
  
  /**
   * An extra start state comes before both operands: (a) | (b) has 5 states, with 0 as start, 1-2
   * for a and 3-4 for b.
   */
  protected int _getStateCount() {
    return 1 + expr1.getStateCount() + expr2.getStateCount();
  }
  
  protected void _fillDelta(boolean[][][] delta, int offset) {        
    expr1._fillDelta(delta, offset + 1); //first state occupied by the new epsilon beginning
    expr2._fillDelta(delta, offset + 1 + expr1.getStateCount()); //the second expr begins after the new first state and the states of the first expr  
  }  
  
  /**
   * The start state gets epsilon edges to the start of each operand, 0 to 1 and 0 to 3 for (a) |
   * (b).
   */
  protected void _fillEpsilonDelta(boolean[][] delta, int offset) {    
    final int c1 = expr1.getStateCount();
    
    //gamma should appear at the beginning of each expression    
    delta[offset][offset + 1] = true; //from the beginning state to the very first state of the first expr
    delta[offset][offset + c1 + 1] = true; //from the beginning state to the very first state of the second expr    
    
    //do the same for internal epsilon transitions
    expr1._fillEpsilonDelta(delta, offset + 1);
    expr2._fillEpsilonDelta(delta, offset + 1 + c1);
  }
  
  /**
   * The start state itself is not final; the final states of both operands are.
   */
  protected void _fillFinalStates(boolean[] f, int offset) {
    expr1._fillFinalStates(f, offset + 1); 
    expr2._fillFinalStates(f, offset + 1 + expr1.getStateCount()); 
  }
}
