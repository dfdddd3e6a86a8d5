package edu.buffalo.nsf.hippo.data.query.traverse;

import edu.buffalo.nsf.hippo.Configurable;
import edu.buffalo.nsf.hippo.data.query.Query;

/** Makes certain modifications to a query requested by the user. */
public interface QueryTransformer extends Configurable {

   /**
    * Returns the query to run in place of q, which may be a new Query object.
    */
   public Query transform(Query q);

}
