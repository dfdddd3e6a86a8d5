package edu.buffalo.nsf.xmlcqa.data.dtd;

/**
 * Represents regular expression 
 * 
 */
public abstract class RegExpr extends NDFA {
  /**
   * -1 and null mean not yet computed. Each getter fills its field on first use and afterwards
   * returns the same array; getDelta fills it again once more tags exist.
   */
  private int _stateCount = -1;
  private boolean[][][] _delta = null;
  private boolean[][] _epsilonDelta = null;
  private boolean[] _finalStates = null;
  private DTD _dtd = null;
  private Tag[][][] _fstTagTrDelta = null;
  private int[][][] _fstIndTrDelta = null;
  private int[][] _minCostDelta = null;
  
  abstract protected int _getStateCount();
  abstract protected void _fillFinalStates(boolean[] f, int offset);
  abstract protected void _fillDelta(boolean[][][] delta, int offset);
  abstract protected void _fillEpsilonDelta(boolean[][] delta, int offset);
  
  public int getStateCount() {
    if (this._stateCount == -1) {
      this._stateCount = this._getStateCount();
    }
    return this._stateCount;
  }  
  
  public boolean[][][] getDelta() {
    if (this._delta == null || this._delta.length < Tag.getCount()) {
      this._delta = this._getDelta();
    }
    return this._delta;
  }
  
  public boolean[][] getEpsilonDelta() {
    if (this._epsilonDelta == null) {
      this._epsilonDelta = this._getEpsilonDelta();
    }
    return this._epsilonDelta;
  }
  
  public boolean[] getFinalStates() {
    if (this._finalStates == null) {
      this._finalStates = this._getFinalStates();
    }
    return this._finalStates;
  }

  /**
   * The three cost tables are built together and tied to one DTD; asking with a different DTD
   * rebuilds all three.
   */
  public int[][] getMinCostDelta(DTD d) {
    this.checkMemoization(d);
    return _minCostDelta;
  }

  public int[][][] getFstIndTrDelta(DTD d) {
    this.checkMemoization(d);
    return _fstIndTrDelta;
  }

  public Tag[][][] getFstTagTrDelta(DTD d) {
    this.checkMemoization(d);
    return _fstTagTrDelta;
  }
  
  
  
  /**
   * Starts from the identity, adds the subclass edges, then closes the relation, so [i][j] means j
   * is reachable from i by epsilon moves.
   */
  private boolean[][] _getEpsilonDelta() {
    boolean[][] delta = new boolean[this.getStateCount()][]; //stake a table for internal transitions of the SUBTYPE
    for (int i = 0; i < delta.length; i++) {
      delta[i] = new boolean[this.getStateCount()];
      for (int j = 0; j < delta[i].length; j++) {
        delta[i][j] = i == j; //reflexivity        
      }
    }    
    this._fillEpsilonDelta(delta, 0); //let the subclass directly add additional states    
    closure(delta); //to convert into closure - (gamma*)r
    return delta;
  }
  
  
  /**
   * Sized by Tag.getCount() when built, so tags created afterwards have no row until getDelta
   * builds it again.
   */
  private boolean[][][] _getDelta() {
    boolean[][][] delta = new boolean[Tag.getCount()][][]; //stake a table for internal transitions of the SUBTYPE
    for (int i = 0; i < delta.length; i++) {
      delta[i] = new boolean[this.getStateCount()][];
      for (int j = 0; j < delta[i].length; j++) {
        delta[i][j] = new boolean[this.getStateCount()];
        for (int k = 0; k < delta[i][j].length; k++) {
          delta[i][j][k] = false; //no reflexivity for non-epsilon!  
        }
      }
    }
    this._fillDelta(delta, 0);//let the subclass directly add additional states
    //now let's add in front and in tail epsilon gamma*:    
    final boolean[][] epsilonDelta = this.getEpsilonDelta();    
    for (int i = 0; i < Tag.getCount(); i++) {
      
      // Multiplying by the epsilon closure on the right and then on the left lets a tag step
      // absorb epsilon moves before and after it. multiply ORs into delta[i] in place.
      multiply(delta[i], epsilonDelta, delta[i]);
      multiply(epsilonDelta, delta[i], delta[i]);
    }
    return delta;
  }  
  
  private boolean[] _getFinalStates() {
    boolean[] finalStates = new boolean[this.getStateCount()];
    this._fillFinalStates(finalStates, 0);
    return finalStates;
  }
  
  private void checkMemoization(DTD d) {
    if (d != this._dtd) {
      this._dtd = d;
      this._minCostDelta = null;
      this._fstTagTrDelta = null;
      this._fstIndTrDelta = null;
      this._updateTrDeltas(d);
    }
  }
  
  /**
   * Works on square matrices of size a.length. c is only ORed into and never cleared, so c may be
   * a or b and results accumulate.
   */
  private void multiply(boolean[][] a, boolean[][] b, boolean[][] c) {
    final int n = a.length;
    for (int i = 0; i < n; i++) {
      for (int j = 0; j < n; j++) {
        for (int k = 0; k < n; k++) {
          c[i][j] = c[i][j] || (a[i][k] && b[k][j]);
          
        }
      }
    }    
  }
  
  private void closure(boolean[][] a) {
    //closure here refers to adding all the newly discovered internal epsilon-reachable transition to the original epsilon relation
    //i.e. if there will be a  epsilon-b transition and b-c transition, then the multiplication will add a-c 
    final int n = a.length;
    // The pass count uses the natural logarithm: n = 5 gives ceil(ln 5) = 2 squarings, and n = 1
    // gives none.
    final int log_n = (int)Math.ceil(Math.log(n));
    for (int i = 0; i < log_n; i++) 
      multiply(a, a, a);    
    
  }
  
  private int[] set(int x) {
    int[] xs = new int[1];
    xs[0] = x;
    return xs;        
  }
  private Tag[] set(Tag x) {
    Tag[] xs = new Tag[1];
    xs[0] = x;
    return xs;        
  }
  
  /**
   * Returns a new array one element longer and leaves the input unchanged.
   */
  private int[] add(int[] xs, int x) {
    int[] ys = new int[xs.length + 1];
    for (int i = 0; i < xs.length; i++) {
      ys[i] = xs[i];      
    }
    ys[xs.length] = x;
    return ys;
  }
  private Tag[] add(Tag[] xs, Tag x) {
    Tag[] ys = new Tag[xs.length + 1];
    for (int i = 0; i < xs.length; i++) {
      ys[i] = xs[i];      
    }
    ys[xs.length] = x;
    return ys;
  }
  
  /**
   * Looks for the pair (t, x) at the same position in the two parallel arrays.
   */
  private boolean contains(Tag[] ts, int[] xs, Tag t, int x) {
    for (int i = 0; i < ts.length; i++) {
      if (ts[i] == t && xs[i] == x) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * mcd[i][j] is the least sum of mst over the tag steps from state i to j. It is 0 inside the
   * epsilon closure and INF when j is unreachable. ftd and fid hold, pairwise, the tag and source
   * state recorded for each tied cheapest entry.
   */
  private void _updateTrDeltas(DTD d) {
    boolean[][][] delta = this.getDelta();
    boolean[][] epsilonDelta = this.getEpsilonDelta();
    int[] mst = d.getMST();
    
    int n = this.getStateCount();
    int[][] mcd = new int[n][]; //minimal cost delta
    Tag[][][] ftd = new Tag[n][][]; //TRACK first tags delta 
    int[][][] fid = new int[n][][]; //TRACK first indices delta
    
    for (int i = 0; i < n; i++) {
      mcd[i] = new int[n];
      ftd[i] = new Tag[n][];
      fid[i] = new int[n][];
      for (int j = 0; j < n; j++) {
        // For Tag a with mst[a] = 1 this gives mcd[0][0] = 0, mcd[0][1] = 1 and mcd[1][0] = INF.
        mcd[i][j] = epsilonDelta[i][j] ? 0 : INF;
        ftd[i][j] = new Tag[0]; //no tags
        fid[i][j] = new int[0]; //no indices
        
        for (int t = 0; t < Tag.getCount(); t++) {
          if (delta[t][i][j]) {
            // A tie keeps the earlier entries and adds this pair; a cheaper tag replaces the list
            // with itself alone.
            if (mcd[i][j] == mst[t]) {              
              if (!contains(ftd[i][j], fid[i][j], Tag.getTag(t), j)) { //condider this as a separte out edge 
                ftd[i][j] = add(ftd[i][j], Tag.getTag(t));
                fid[i][j] = add(fid[i][j], i);
              }
            }
            else if (mcd[i][j] > mst[t]) { 
              mcd[i][j] = mst[t];
              ftd[i][j] = set(Tag.getTag(t));
              fid[i][j] = set(i);
            }
          }          
        }
      }
    } 
    
    // n - 1 relaxation rounds, each extending a cheapest path from i to k by one tag step from k
    // to j.
    for (int s = 1; s < n; s++) {      
      for (int i = 0; i < n; i++) {
        for (int j = 0; j < n; j++) {
          for (int k = 0; k < n; k++) {          

            for (int t = 0; t < Tag.getCount(); t++) {
              // A k that is epsilon-reachable from i is skipped: delta already folds epsilon moves
              // in, so the first pass covered those steps.
              if (!epsilonDelta[i][k] && delta[t][k][j]) { 
                // mcd[i][k] may be INF, which leaves room to add another INF without overflow.
                final int e = mcd[i][k] + mst[t];
                if (mcd[i][j] == e) {                  
                  if (!contains(ftd[i][j], fid[i][j], Tag.getTag(t), k)) { //condider this as a separte out edge
                    ftd[i][j] = add(ftd[i][j], Tag.getTag(t));
                    fid[i][j] = add(fid[i][j], k);
                  }
                }
                else if (mcd[i][j] > e) { 
                  mcd[i][j] = e;
                  ftd[i][j] = set(Tag.getTag(t));
                  fid[i][j] = set(k);
                }
              }
            }
          }
        }
      }
    }    
    this._minCostDelta = mcd;
    this._fstTagTrDelta = ftd;
    this._fstIndTrDelta = fid;    
  }  
}
