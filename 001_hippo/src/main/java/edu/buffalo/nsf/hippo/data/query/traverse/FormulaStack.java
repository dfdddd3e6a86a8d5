package edu.buffalo.nsf.hippo.data.query.traverse;

import edu.buffalo.nsf.hippo.data.formula.Conjunction;
import edu.buffalo.nsf.hippo.data.formula.Disjunction;
import edu.buffalo.nsf.hippo.data.formula.Formula;
import edu.buffalo.nsf.hippo.util.Util;

import java.util.EmptyStackException;
import java.util.List;

/**
 * Stack of the frames of the formulas being built, one per open sub-formula. The last frame
 * pushed is the top, and each operation works on the top frames.
 */
public class FormulaStack {

   /** Internal frame stack; the end of the list is the top. */
   protected List stack = Util.createList();

   /** Reset the stack. */
   public void clear() {
      stack.clear();
   }

   /** Open a frame holding f. */
   public void push(Formula f) {
      stack.add(f);
   }

   /** Remove the top frame and return its formula. */
   public Object pop() {
      if (stack.isEmpty()) {
         throw new EmptyStackException();
      }
      return stack.remove(stack.size()-1);
   }

   /** Conjoin g into the top frame. */
   public void add(Formula g) {
      Formula top = (Formula)pop();
      push(Conjunction.create(top, g));
   }

   /** Negate the top frame. */
   public void negate() {
      push(((Formula)pop()).negate());
   }

   /** Pop the top frame and conjoin it into the frame below. */
   public void fold() {
      add((Formula)pop());
   }

   /** Pop the two top frames and conjoin their disjunction into the frame below. */
   public void union() {
      Formula g2 = (Formula)pop();
      Formula g1 = (Formula)pop();
      add(Disjunction.create(g1, g2));
   }
}
