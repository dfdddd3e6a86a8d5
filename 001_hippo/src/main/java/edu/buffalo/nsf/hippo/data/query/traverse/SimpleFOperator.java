/*
 * Transforms queries as PhonyTransformer does, except that a difference is replaced by its
 * transformed first operand, dropping the subtracted query. The environment is kept, but init and
 * shutdown leave it untouched.
 */
package edu.buffalo.nsf.hippo.data.query.traverse;

import edu.buffalo.nsf.hippo.Configuration;
import edu.buffalo.nsf.hippo.Environment;
import edu.buffalo.nsf.hippo.data.query.Query;

public class SimpleFOperator extends PhonyTransformer {
    
    protected Environment env;

    public SimpleFOperator(Environment env) {
        this.env = env;
    }

    public void init(Configuration config) { 
        // environment not re-initialized
    }

    public void shutdown() { 
        // environment not shut down
    }

    protected Query transformDifference(Query expr1, Query expr2) {
        return transform(expr1);
    }

}
