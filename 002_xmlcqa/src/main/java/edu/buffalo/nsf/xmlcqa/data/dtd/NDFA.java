package edu.buffalo.nsf.xmlcqa.data.dtd;

import edu.buffalo.nsf.xmlcqa.Constants;

/**
 * Abstract NFDA 
 * 
 */
public abstract class NDFA implements Constants {
  //NDFA class either extends Tag (basic element), EPSILON, or one of the regular expression types: Concat, Kleene, and Union
  
  public static final RegExpr EPSILON = new RegExpr() {    
    public String toString() { 
      return new String("EMPTY");
    }

    // One state that is both start and final and has no transitions, so it accepts only the empty
    // sequence.
    protected int _getStateCount() {
      return 1;
    }

    protected void _fillDelta(boolean[][][] delta, int offset) {
      //epsilon does not have transitions!
    }

    protected void _fillEpsilonDelta(boolean[][] delta, int offset) {
      //epsilon does not have transitions!      
    }
    
    protected void _fillFinalStates(boolean[] f, int offset) {      
      f[offset] = true;
    }
  };
  
  public abstract int getStateCount();
  public abstract boolean[] getFinalStates();
  /**
   * Indexed [tag ID][from state][to state]; getEpsilonDelta is indexed [from][to].
   */
  public abstract boolean[][][] getDelta();
  public abstract boolean[][] getEpsilonDelta();
  public abstract int[][] getMinCostDelta(DTD dtd);
  public abstract int[][][] getFstIndTrDelta(DTD dtd);
  public abstract Tag[][][] getFstTagTrDelta(DTD dtd);
  
  
}
