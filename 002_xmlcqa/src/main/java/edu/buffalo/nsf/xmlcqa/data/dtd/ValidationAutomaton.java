package edu.buffalo.nsf.xmlcqa.data.dtd;

import edu.buffalo.nsf.xmlcqa.data.stream.Token;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenStream;

/**
 * Represents automaton that validates stream of tokens correctness with respect to some DTD   
 *
 */
public class ValidationAutomaton {
  
  /**
   * Validates the stream against the DTD
   * @param ts the stream
   * @param d the DTD
   * @return # of issues found    
   */  
  public static int validate(TokenStream ts, DTD d) {    
    // The first token is taken as the opening tag of the root element.
    return validate(ts, d, ts.next().getTag()); 
  }

  /**
   *Reports an error 
   * @param msg error code
   */
  private static void reportError(String msg) {
    System.out.println(new StringBuffer().append("Error in the stream: ").append(msg).toString());    
  }

  /**
   *Clears boolean vector 
   * @param q the vector to clear
   * @return cleared vector
   */
  private static boolean[] clearState(boolean[] q) {
    for (int i = 0; i < q.length; i++) {
      q[i] = false;
    }
    return q;
  }
  
  /**
   *@param def definition for which one we are building a starting state
   * @return starting state of automaton
   */
  private static boolean[] startState(NDFA def) {
    // The start set is state 0 plus every state it reaches by epsilon moves.
    boolean[] start = new boolean[def.getStateCount()];
    start[0] = true;        
    multiply(start, def.getEpsilonDelta(), start);
    return start;
  }

  
  
  /**
   * Validation functions
   * @param ts the stream
   * @param d the DTD
   * @param root the previous tag starting the expression
   * @return number of issues found
   */
  private static int validate(TokenStream ts, DTD d, Tag root) {
    int errors = 0;
    
    NDFA def = d.getDefinition(root);
    
    if (def == NDFA.EPSILON) { //empty
      return validateEmpty(ts, d, root);
    }    
    
    boolean[] finalStates = def.getFinalStates();    
    boolean[] curr = startState(def);    
    boolean[] next = new boolean[def.getStateCount()];    
    boolean[] temp = null;    
    
    Token t = null;
    
    // Stops at the token identical to Token.CLOSING_TOKEN or at the end of the stream. A nested
    // element is validated recursively and consumes its own tokens up to its close.
    while(ts.hasNext() && (t = ts.next()) != Token.CLOSING_TOKEN) {
      //check if the tag is opening one
      if (t.isOpening()) {
        errors += validate(ts, d, t.getTag());
      }
      
      //simulate the transition multiplying conjunct epsilon and original
      consume(def.getDelta(), t.getTag(), curr, next);
      // The buffers are swapped and the old one cleared, because multiply never resets entries
      // that are already true.
      temp = curr;
      curr = next;
      next = clearState(temp);
    }
    
    // An element's own content adds at most one error, on top of the errors from nested elements.
    if (!scalarMultiply(curr, finalStates)) {
      ++errors;      
    }
    
    return errors;    
  }
  
  /**
   * paren starts at 1 for the root already opened. Reads up to the matching close or the end of the
   * stream and returns 0 or 1.
   */
  private static int validateEmpty(TokenStream ts, DTD d, Tag root) {
    Token t = null;
    
    int paren = 1;
    int errors = 0;
    while (paren > 0 && ts.hasNext()) {
      t = ts.next();      
      switch (t.getType()) {
        case Token.OPENING : { //opening
          if (errors == 0) {
            errors = 1;
          }
          ++paren;
          break;
        }
        case Token.CLOSING : { //closing
          --paren;
          break;
        }
        case Token.TEXT : { //text
          if (errors == 0) {
            errors = 1;
          }
          break;
        }
      }
    }
    
    return errors;    
  }
  
  private static void consume(boolean[][][] delta, Tag t, boolean[] curr, boolean[] next) {    
    multiply(curr, delta[t.ID], next);    
  }
  
  /**
   * Multiplies a row vector by a matrix. An entry already true in c is kept and its inner loop is
   * skipped.
   */
  private static void multiply(boolean[] a, boolean[][] b, boolean[] c) {
    for (int i = 0; i < c.length; i++) {
      for (int j = 0; j < a.length && !c[i]; j++) { //stop as soon as found
        c[i] = a[j] && b[j][i];        
      }
    }
  }
  
  private static boolean scalarMultiply(boolean[] a, boolean[] b) {
    for (int i = 0; i < a.length; i++) {
      if (a[i] && b[i])
        return true;
    }
    return false;
  }
}
