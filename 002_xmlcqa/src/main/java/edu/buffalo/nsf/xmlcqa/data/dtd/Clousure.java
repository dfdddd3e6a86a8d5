package edu.buffalo.nsf.xmlcqa.data.dtd;

/**
 * Represents Kleene operator (Kleene clousure).
 * 
 */
public class Clousure extends RegExpr {
  protected RegExpr expr; //inner 
  public Clousure(RegExpr expr) {
    this.expr = expr;  
  }

  /**
   *
   * @return inner expression {@link NDFA}
   */
  public NDFA getExpr() {
    return expr;
  }
  
  public String toString() {
    return new StringBuffer().append("(").append(this.expr.toString()).append(")*").toString();
  }

  /**
   * No extra states are added, because the loop-back edges reuse the inner automaton; (a)* has the
   * same 2 states as a.
   */
  protected int _getStateCount() {
    return this.expr.getStateCount();
  }
  
  /**
   *this implementation does not take care of any additional epsilon transitions, because they already were added in {@link #_fillEpsilonDelta(boolean[][], int)}
   *This method should only deal with original transitions, thus NDFA constructed by Kleene expression <br>
   *is only one-direction epsilon connected with original
   */
  protected void _fillDelta(boolean[][][] delta, int offset) {
    this.expr._fillDelta(delta, offset);
  }
  
  /**
   * covers the case when expression can repeat infinitely times.   
   */
  protected void _fillEpsilonDelta(boolean[][] delta, int offset) {
    // The inner final flags are indexed from 0, so offset is added when writing into the shared
    // table.
    final int c = this.expr.getStateCount();
    final boolean[] f = this.expr.getFinalStates(); 
    for (int i = 0; i < c; i++) {
      if (f[i]) {
        delta[offset + i][offset] = true;  //connect all original final states with new first
      }
    }
    //do the same for internal epsilon transitions
    this.expr._fillEpsilonDelta(delta, offset);
  }
  
  /**
   * Marks the first state, which accepts zero repetitions, and the last state; the inner final
   * flags are not copied.
   */
  protected void _fillFinalStates(boolean[] f, int offset) {
    f[offset] = true; //very first always final - epsilon
    f[offset + this.getStateCount() - 1] = true; //very last always final
  }
}
