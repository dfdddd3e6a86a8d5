package edu.buffalo.nsf.hippo.data.query.traverse;

import edu.buffalo.nsf.hippo.Configuration;
import edu.buffalo.nsf.hippo.Environment;
import edu.buffalo.nsf.hippo.data.query.Difference;
import edu.buffalo.nsf.hippo.data.query.FromExpr;
import edu.buffalo.nsf.hippo.data.query.FromRelation;
import edu.buffalo.nsf.hippo.data.query.Query;

/**
 * The core operator: each relation in a positive position is read from its core relation, named
 * by the relation name followed by the core suffix.
 */
public class SimpleGOperator extends PhonyTransformer {

    protected Environment env;

    protected String coreSuffix;

    public SimpleGOperator(Environment env) {
        this.env = env;
    }

    public void init(Configuration config) { 
        this.coreSuffix = config.getCoreSuffix();
    }

    public void shutdown() { 
        // environment not shut down
    }

    /**
     * r becomes r_core AS r (with suffix _core), so references like r.a keep working; an alias the
     * query gave is kept.
     */
    protected FromExpr transformFromRelation(String relName, String bindName) {
        return new FromRelation(relName + coreSuffix, bindName != null ? bindName : relName);
    }

    /**
     * The right operand is in a negative position and stays on the full relations.
     */
    protected Query transformDifference(Query expr1, Query expr2) {
        return new Difference(transform(expr1), expr2);
    }

}
