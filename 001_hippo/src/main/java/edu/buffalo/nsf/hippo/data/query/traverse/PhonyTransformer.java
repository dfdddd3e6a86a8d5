package edu.buffalo.nsf.hippo.data.query.traverse;

import edu.buffalo.nsf.hippo.data.query.Difference;
import edu.buffalo.nsf.hippo.data.query.FromExpr;
import edu.buffalo.nsf.hippo.data.query.FromList;
import edu.buffalo.nsf.hippo.data.query.FromRelation;
import edu.buffalo.nsf.hippo.data.query.FromSubquery;
import edu.buffalo.nsf.hippo.data.query.GroupByList;
import edu.buffalo.nsf.hippo.data.query.Intersection;
import edu.buffalo.nsf.hippo.data.query.Query;
import edu.buffalo.nsf.hippo.data.query.Select;
import edu.buffalo.nsf.hippo.data.query.SelectList;
import edu.buffalo.nsf.hippo.data.query.Union;
import edu.buffalo.nsf.hippo.data.query.WhereCondition;

/**
 * A transformer that rebuilds a query node by node, unchanged. Subclasses override the hooks of
 * the nodes they change; operands and subqueries are transformed through the virtual transform.
 */
public abstract class PhonyTransformer implements QueryTransformer {

    /**
     * Dispatches on the node type like QueryWalker.traverse; an OuterJoin or any other Query
     * subclass is rejected.
     */
    public Query transform(Query q) {
        if (q instanceof Select) {
            Select s = (Select)q;
            return transformSelect(s.getSelectList(), s.getFromList(), s.getWhereCondition(), s.getGroupByList());
        } else if (q instanceof Difference) {
            Difference d = (Difference)q;
            return transformDifference(d.getExpr1(), d.getExpr2());
        } else if (q instanceof Intersection) {
            Intersection i = (Intersection)q;
            return transformIntersection(i.getExpr1(), i.getExpr2());
        } else if (q instanceof Union) {
            Union u = (Union)q;
            return transformUnion(u.getExpr1(), u.getExpr2());
        } else {
            throw new IllegalArgumentException("Unknown Query subclass.");
        }
    }

    /* SPJ */

    /** Keeps the select list, WHERE and GROUP BY; the FROM list is transformed. */
    protected Query transformSelect(SelectList selectList, 
                                    FromList fromList, WhereCondition whereCondition,
                                    GroupByList groupByList) {
        return new Select(selectList, transformFromList(fromList.getFromExpr()), whereCondition, groupByList);
    }

    /** The new list holds the very objects the entry hooks return. */
    protected FromList transformFromList(FromExpr[] fromExpr) {
        FromExpr[] f = new FromExpr[fromExpr.length];
        for (int i = 0; i < fromExpr.length; i++) {
            if (fromExpr[i] instanceof FromRelation) {
                FromRelation r = (FromRelation)fromExpr[i];
                f[i] = transformFromRelation(r.getRelationName(), r.getBindingName());
            } else if (fromExpr[i] instanceof FromSubquery) {
                FromSubquery s = (FromSubquery)fromExpr[i];
                f[i] = transformFromSubquery(s.getSubquery(), s.getBindingName());
            } else {
                throw new IllegalArgumentException("Unknown FromExpr subclass.");
            }
        }
        return new FromList(f);
    }

    protected FromExpr transformFromRelation(String relName, String bindName) {
        return new FromRelation(relName, bindName);
    }

    protected FromExpr transformFromSubquery(Query q, String bindName) {
        return new FromSubquery(transform(q), bindName);
    }

    /* D */

    protected Query transformDifference(Query expr1, Query expr2) {
        return new Difference(transform(expr1), transform(expr2));
    }

    /* I */

    protected Query transformIntersection(Query expr1, Query expr2) {
        return new Intersection(transform(expr1), transform(expr2));
    }

    /* U */

    protected Query transformUnion(Query expr1, Query expr2) {
        return new Union(transform(expr1), transform(expr2));
    }

}
