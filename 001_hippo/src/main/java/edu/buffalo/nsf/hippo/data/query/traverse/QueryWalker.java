package edu.buffalo.nsf.hippo.data.query.traverse;

import edu.buffalo.nsf.hippo.data.config.Relation;
import edu.buffalo.nsf.hippo.data.formula.Value;
import edu.buffalo.nsf.hippo.data.query.Difference;
import edu.buffalo.nsf.hippo.data.query.FromExpr;
import edu.buffalo.nsf.hippo.data.query.FromList;
import edu.buffalo.nsf.hippo.data.query.FromRelation;
import edu.buffalo.nsf.hippo.data.query.FromSubquery;
import edu.buffalo.nsf.hippo.data.query.GroupByList;
import edu.buffalo.nsf.hippo.data.query.Intersection;
import edu.buffalo.nsf.hippo.data.query.OuterJoin;
import edu.buffalo.nsf.hippo.data.query.Query;
import edu.buffalo.nsf.hippo.data.query.Select;
import edu.buffalo.nsf.hippo.data.query.SelectConstant;
import edu.buffalo.nsf.hippo.data.query.SelectExpr;
import edu.buffalo.nsf.hippo.data.query.SelectField;
import edu.buffalo.nsf.hippo.data.query.SelectList;
import edu.buffalo.nsf.hippo.data.query.Union;
import edu.buffalo.nsf.hippo.data.query.WhereCompValue;
import edu.buffalo.nsf.hippo.data.query.WhereComparator;
import edu.buffalo.nsf.hippo.data.query.WhereComparison;
import edu.buffalo.nsf.hippo.data.query.WhereCondition;
import edu.buffalo.nsf.hippo.data.query.WhereConjunction;
import edu.buffalo.nsf.hippo.data.query.WhereConstant;
import edu.buffalo.nsf.hippo.data.query.WhereDisjunction;
import edu.buffalo.nsf.hippo.data.query.WhereNegation;
import edu.buffalo.nsf.hippo.data.query.WhereSelectValue;

/**
 *
 *	
 * An instance of <code>QueryWalker</code> represents a walker 
 * that traverses the query structure. Users of this class 
 * must extend this class and implement all abstract methods. 
 *
 */
public abstract class QueryWalker {

    /**
	 * Traverses the query structure. 
	 * <code>QueryTranslator</code> traverses the query structure
	 * using this method. Users of this class should try not to 
	 * call this method.
	 * @param q an SPJUD query
	 */
    protected void traverse(Query q) {
        // Dispatches on the runtime type of the node and hands its parts to the matching hook. A
        // null query or any other Query subclass ends in IllegalArgumentException, so a new node
        // type needs its own branch here.
        if (q instanceof Select) {
            Select s = (Select)q;
            traverseSelect(s.getSelectList(), s.getFromList(), s.getWhereCondition(), s.getGroupByList());
        } else if (q instanceof Difference) {
            Difference d = (Difference)q;
            traverseDifference(d.getExpr1(), d.getExpr2());
        } else if (q instanceof Intersection) {
            Intersection i = (Intersection)q;
            traverseIntersection(i.getExpr1(), i.getExpr2());
        } else if (q instanceof Union) {
            Union u = (Union)q;
            traverseUnion(u.getExpr1(), u.getExpr2());
        } else if (q instanceof OuterJoin) {
            OuterJoin o = (OuterJoin)q;
            traverseOuterJoin(o.query, o.length, o.rel, o.offset);
        } else {
            throw new IllegalArgumentException("Unknown Query subclass.");
        }
    }

    /**
     * The default hook does nothing, so an outer join and everything beneath it are skipped unless
     * a subclass overrides this.
     */
    protected void traverseOuterJoin(Query q, int length, Relation[] rel, int[] offset) {
        // by default we do nothing
    }

    /**
     * Only constants and plain fields are handled; any other SelectExpr subclass, or null, throws
     * IllegalArgumentException. Nothing in this class calls this method, so a traverseSelectList
     * implementation has to call it for each element.
     */
    protected void traverse(SelectExpr selectExpr) {
        if (selectExpr instanceof SelectConstant) {
            SelectConstant c = (SelectConstant)selectExpr;
            traverseSelectConstant(c.getConstant());
        } else if (selectExpr instanceof SelectField) {
            SelectField f = (SelectField)selectExpr;
            traverseSelectField(f.getBindingName(), f.getFieldName());
        } else {
            throw new IllegalArgumentException("Unknown SelectExpr subclass.");
        }
    } 

    /**
     * Same rule for FROM entries: relation or subquery, else IllegalArgumentException. Nothing in
     * this class calls this method, so a traverseFromList implementation calls it for each entry.
     */
    protected void traverse(FromExpr fromExpr) {
        if (fromExpr instanceof FromRelation) {
            FromRelation r = (FromRelation)fromExpr;
            traverseFromRelation(r.getRelationName(), r.getBindingName());
        } else if (fromExpr instanceof FromSubquery) {
            FromSubquery s = (FromSubquery)fromExpr;
            traverseFromSubquery(s.getSubquery(),s.getBindingName());
        } else {
            throw new IllegalArgumentException("Unknown FromExpr subclass.");
        }
    }

    /**
     * A null condition falls through to IllegalArgumentException, so callers must check for an
     * absent WHERE clause first. Conjunction and disjunction take exactly two operands, so longer
     * chains arrive nested.
     */
    protected void traverse(WhereCondition whereCondition) {
        if (whereCondition instanceof WhereComparison) {
            WhereComparison cmp = (WhereComparison)whereCondition;
            traverseWhereComparison(cmp.getComparedValue1(), cmp.getComparator(), cmp.getComparedValue2());
        } else if (whereCondition instanceof WhereConjunction) { 
            WhereConjunction c = (WhereConjunction)whereCondition;
            traverseWhereConjunction(c.getCondition1(), c.getCondition2());
        } else if (whereCondition instanceof WhereDisjunction) { 
            WhereDisjunction d  = (WhereDisjunction)whereCondition;
            traverseWhereDisjunction(d.getCondition1(), d.getCondition2());
        } else if (whereCondition instanceof WhereNegation) { 
            WhereNegation n = (WhereNegation)whereCondition;
            traverseWhereNegation(n.getCondition());
        } else {
            throw new IllegalArgumentException("Unknown WhereCondition subclass.");
        }
    }

    /**
     * Unlike the other dispatchers this returns the Value built by the hook, so a comparison can
     * combine both of its operands.
     */
    protected Value traverse(WhereCompValue val) {
        if (val instanceof WhereSelectValue) {
            WhereSelectValue s = (WhereSelectValue)val;
            return traverseWhereSelectValue(s.getBindingName(), s.getFieldName());
        } else if (val instanceof WhereConstant) { 
            WhereConstant c = (WhereConstant)val;
            return traverseWhereConstant(c.getConstant());
        } else {
            throw new IllegalArgumentException("Unknown WhereCompValue subclass.");
        }
    }

    /* SPJ */

	/**
	 * Traverses a projection.
	 * @param selectList a select list
	 * @param fromList a from list
	 * @param whereCondition a condition
	 * @param groupByList groupby list
	 */
    protected abstract void traverseSelect(SelectList selectList, 
                         FromList fromList, WhereCondition whereCondition,
						 GroupByList groupByList);

	/**
	 * Traverses a select list.
	 * @param selectExpr select expressions
	 */
    protected abstract void traverseSelectList(SelectExpr[] selectExpr);
    /**
     * Called only from traverse(SelectExpr), with the constant held by a SelectConstant.
     */
    protected abstract void traverseSelectConstant(Object c);
    protected abstract void traverseSelectField(String bindName, String fieldName);

	/**
	 * Traverses a from list.
	 * @param fromExpr from expressions
	 */
    protected abstract void traverseFromList(FromExpr[] fromExpr);
    /**
     * Called only from traverse(FromExpr), with the names held by a FromRelation.
     */
    protected abstract void traverseFromRelation(String relName, String bindName);
    protected abstract void traverseFromSubquery(Query q,String bindName);

	/**
	 * Traverses a selection.
	 * @param val1 compared value 1
	 * @param comp a comparator
	 * @param val2 compared value 2
	 */
    protected abstract void traverseWhereComparison(WhereCompValue val1, 
                           WhereComparator comp, WhereCompValue val2);

	/**
	 * Traverses a conjunction of conditions.
	 * @param cond1 condition 1
	 * @param cond2 condition 2
	 */
    protected abstract void traverseWhereConjunction(WhereCondition cond1, 
                                                     WhereCondition cond2);

	/**
	 * Traverses a disjunction of conditions.
	 * @param cond1 condition 1
	 * @param cond2 condition 2
	 */
    protected abstract void traverseWhereDisjunction(WhereCondition cond1, 
                                                     WhereCondition cond2);

	/**
	 * Traverses a negation of a condition.
	 * @param cond a condition
	 */
    protected abstract void traverseWhereNegation(WhereCondition cond);
    /**
     * Called from traverse(WhereCompValue); the returned Value becomes an operand of the enclosing
     * comparison.
     */
    protected abstract Value traverseWhereSelectValue(String bindName, String fieldName);
    protected abstract Value traverseWhereConstant(Object c);

    /* D */

	/**
	 * Traverses a difference.
	 * @param expr1 an SPJUD query
	 * @param expr2 an SPJUD query
	 */
    protected abstract void traverseDifference(Query expr1, Query expr2);

	/* I */

	/**
	 * Traverses an intersection.
	 * @param expr1 an SPJUD query
	 * @param expr2 an SPJUD query
	 */
    protected abstract void traverseIntersection(Query expr1, Query expr2);

	/* U */

	/**
	 * Traverses a union.
	 * @param expr1 an SPJUD query
	 * @param expr2 an SPJUD query
	 */
    protected abstract void traverseUnion(Query expr1, Query expr2);
}
