package edu.buffalo.nsf.hippo.data.query.traverse;

import edu.buffalo.nsf.hippo.Configurable;
import edu.buffalo.nsf.hippo.data.formula.Formula;
import edu.buffalo.nsf.hippo.data.query.Query;

/** Translates a query specified by the user to an internal formula. */
public abstract class QueryTranslator extends QueryWalker implements Configurable {

   /**
    * Produces the formula for q; subclasses can use the inherited QueryWalker traversal to build
    * it.
    */
   public abstract Formula translate(Query q);

}
