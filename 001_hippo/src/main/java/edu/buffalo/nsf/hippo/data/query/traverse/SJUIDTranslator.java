/*
 * Translates a select-star query built from relations, subqueries, where conditions and the set
 * operators difference, intersection and union into a first-order formula. Each relation
 * occurrence becomes an atom whose arguments are fresh variables X_0, X_1, … numbered in walk
 * order. Field references in conditions are resolved to those variables through the binding stack
 * b. Atoms and comparisons collect in the formula stack f, where disjunction, negation, difference
 * and union open fresh TRUE frames that are then combined. init must run before translate, since
 * it loads the schema and creates both stacks.
 */
package edu.buffalo.nsf.hippo.data.query.traverse;

import edu.buffalo.nsf.hippo.Configuration;
import edu.buffalo.nsf.hippo.Environment;
import edu.buffalo.nsf.hippo.InternalProblem;
import edu.buffalo.nsf.hippo.data.config.Relation;
import edu.buffalo.nsf.hippo.data.formula.Atom;
import edu.buffalo.nsf.hippo.data.formula.Comparator;
import edu.buffalo.nsf.hippo.data.formula.Comparison;
import edu.buffalo.nsf.hippo.data.formula.Constant;
import edu.buffalo.nsf.hippo.data.formula.Formula;
import edu.buffalo.nsf.hippo.data.formula.Value;
import edu.buffalo.nsf.hippo.data.formula.Variable;
import edu.buffalo.nsf.hippo.data.query.FromExpr;
import edu.buffalo.nsf.hippo.data.query.FromList;
import edu.buffalo.nsf.hippo.data.query.FromRelation;
import edu.buffalo.nsf.hippo.data.query.GroupByList;
import edu.buffalo.nsf.hippo.data.query.Query;
import edu.buffalo.nsf.hippo.data.query.SelectExpr;
import edu.buffalo.nsf.hippo.data.query.SelectList;
import edu.buffalo.nsf.hippo.data.query.WhereCompValue;
import edu.buffalo.nsf.hippo.data.query.WhereComparator;
import edu.buffalo.nsf.hippo.data.query.WhereCondition;
import edu.buffalo.nsf.hippo.data.tuple.Tuple;
import edu.buffalo.nsf.hippo.util.Util;

import java.util.Map;

/**
 * <p>
 *
 * An instance of <code>SJUIDTranslator</code> represents a query translator
 * that translates an SJUID query to a first-order formula. 
 *
 */
public class SJUIDTranslator extends QueryTranslator {

    /**
     * Relation names mapped to Relation objects, loaded from the configuration in init;
     * traverseFromRelation looks relations up here.
     */
    protected Map schema;

    /**
     * Stack of formula frames; translate seeds it with one TRUE frame and pops the finished
     * formula from it.
     */
    protected FormulaStack f;
    /**
     * Bindings of names to variable numbers for the relations in scope, pushed once per relation
     * in a from list and popped when that select is done.
     */
    protected BindingStack b;

    /**
     * Next free variable number; reset to 0 for each translation and rewound by the set operators
     * so that both operands share numbers.
     */
    protected int varIndex; 

	/**
	 * Constructs a translator.
	 * @param env an environment
	 */
    public SJUIDTranslator(Environment env) {
	    // empty
    }

    /**
     * Creates fresh stacks on each call, so the translator can be initialised again with another
     * configuration.
     */
    public void init(Configuration config) { 
        this.schema = config.getSchema(); 
        this.f = new FormulaStack();
        this.b = new BindingStack();
    }

	/**
	 * clean-up
	 */
    public void shutdown() { 
        // empty
    }

    protected static final String VAR_PREFIX = "X_";

    /**
     * Maps X_0 … X_{n-1} to constants built from the tuple's n fields in order, the same names
     * traverseFromRelation hands out from 0; for a two-field tuple (a, b) the map is X_0→a, X_1→b.
     */
    public static Map createSubstitution(Tuple t) {
        Map s = Util.createMap();
        for (int i = 0; i < t.getFieldCount(); i++) {
            s.put(new StringBuffer(VAR_PREFIX).append(i).toString(), Constant.create(t.getObject(i)));
        }
        return s;
    }

	/**
	 * Translates an SJUID query to a first-order formula.
	 * @param q an SJUID query
	 * @return a first-order formula
	 */
    public Formula translate(Query q) {
        // Numbering restarts at 0 for each query, and the TRUE pushed here is the frame that
        // top-level atoms and comparisons go into and that pop returns.
        try {
            this.varIndex = 0;
            this.f.push(Formula.TRUE);
            traverse(q);
            return (Formula)this.f.pop();
        } catch (Error err) {
            // On failure both stacks are emptied, so leftover frames or bindings cannot carry into
            // the next translate call; the caught Error or RuntimeException is rethrown unchanged.
            this.f.clear();
            this.b.clear();
            throw err;
        } catch (RuntimeException exc) {
            this.f.clear();
            this.b.clear();
            throw exc;
        }
    }

    /**
     * Only the inner query is translated; the length, relation and offset arguments do not affect
     * the formula.
     */
    protected void traverseOuterJoin(Query q, int length, Relation[] rel, int[] offset) {
        this.traverse(q);
    }

    protected void traverseSelect(SelectList selectList, 
                                  FromList fromList, WhereCondition whereCondition,
								  GroupByList groupByList) {
        // The select list is checked and the from list walked first, so every relation's binding
        // exists before the where condition resolves field names against it.
        traverseSelectList(selectList.getSelectExpr());
        traverseFromList(fromList.getFromExpr());
        if (whereCondition != null) {
            traverse(whereCondition);
        }
		// Each element is either a relation or a subquery.
        for (int i = 0; i < fromList.getFromExpr().length; i++) {
            // Only relations pushed bindings in traverseFromRelation, so one pop per relation
            // undoes exactly this select's bindings; a subquery pops its own inside its own
            // select.
            if (fromList.getFromExpr()[i] instanceof FromRelation) {
				// This is a relation.
                this.b.pop();		// Remove top binding.
            }
        }
        // A group-by list is rejected only after the walk; the exception reaches translate, which
        // clears the stacks.
        if (groupByList != null) {
            throw new IllegalArgumentException("This translator can be used only for SJUID queires.");
        }
    }

    /**
     * Only a list holding the single STAR expression passes; an empty list or any named column
     * throws.
     */
    protected void traverseSelectList(SelectExpr[] selectExpr) {
        if (selectExpr.length == 1 
            && selectExpr[0] == SelectExpr.STAR) {
            ;   // OK
        } else {
            throw new IllegalArgumentException("This translator can be used only for projection free queries.");
        }
    }

    protected void traverseSelectConstant(Object c) {
        throw new IllegalArgumentException("This translator can be used only for projection free queries.");
    }

    protected void traverseSelectField(String bindName, String fieldName) {
        throw new IllegalArgumentException("This translator can be used only for projection free queries.");
    }

    protected void traverseFromList(FromExpr[] fromExpr) {
        for (int i = 0; i < fromExpr.length; i++) {
            traverse(fromExpr[i]);
        }
    }

    /**
     * Binds the relation under its alias, or under its own name when there is no alias, at the
     * current varIndex, then gives each field a fresh variable. Example: with varIndex 3 and a
     * three-field relation R, the atom is R(X_3, X_4, X_5) and varIndex ends at 6.
     */
    protected void traverseFromRelation(String relName, String bindName) {
        if (!schema.containsKey(relName)) {
            throw new IllegalArgumentException(new StringBuffer("Relation ").
                                    append(relName).append(" not found.").toString());
        }
        Relation r = (Relation)schema.get(relName);
        if (bindName != null) {
            this.b.push(r, bindName, this.varIndex);
        } else {
            this.b.push(r, relName, this.varIndex);
        }
        Value[] v = new Variable[r.getFieldLength()];
        for (int i = 0; i < v.length; i++) {
            v[i] = new Variable(new StringBuffer(VAR_PREFIX).append(this.varIndex++).toString());
        }
        this.f.add(Atom.create(relName, v));
    }

    /**
     * The subquery's atoms and conditions go into the current frame and its variables continue the
     * current numbering; the binding name is not used.
     */
    protected void traverseFromSubquery(Query q, String bindName) {
        this.traverse(q);
    }

    protected void traverseWhereConjunction(WhereCondition cond1, 
                                            WhereCondition cond2) {
        // Both conditions add to the same frame, so their parts are collected side by side.
        traverse(cond1);
        traverse(cond2);
    }

    protected void traverseWhereDisjunction(WhereCondition cond1, 
                                            WhereCondition cond2) {
        // Each operand gets its own TRUE frame, so union works on two separately built formulas.
        this.f.push(Formula.TRUE);
        traverse(cond1);
        this.f.push(Formula.TRUE);
        traverse(cond2);
        this.f.union();
    }

    protected void traverseWhereNegation(WhereCondition cond) {
        // The condition is built in its own TRUE frame before negate and fold are applied to it.
        this.f.push(Formula.TRUE);
        traverse(cond);
        this.f.negate();
        this.f.fold();
    }

    protected void traverseWhereComparison(WhereCompValue val1, 
                     WhereComparator comp, WhereCompValue val2) {
        Value v1 = traverse(val1);
        Value v2 = traverse(val2);
        // Each of the five supported comparators maps to the formula comparator of the same name;
        // any other value raises InternalProblem.
        if (comp == WhereComparator.EQ) {
            this.f.add(Comparison.create(v1, Comparator.EQ, v2));
        } else if (comp == WhereComparator.NEQ) {
            this.f.add(Comparison.create(v1, Comparator.NEQ, v2));
        } else if (comp == WhereComparator.LE) {
            this.f.add(Comparison.create(v1, Comparator.LE, v2));
        } else if (comp == WhereComparator.GE) { 
            this.f.add(Comparison.create(v1, Comparator.GE, v2));
        } else if (comp == WhereComparator.IS) {
            this.f.add(Comparison.create(v1, Comparator.IS, v2));
        } else {
            throw new InternalProblem(new StringBuffer("Unrecognized operator ").append(comp).toString());
        }
    }

    /**
     * b.find gives a variable number, which becomes the X_ name used for that column in its
     * relation's atom; an unqualified reference is looked up by field name alone.
     */
    protected Value traverseWhereSelectValue(String bindName, String fieldName) {
        if (bindName == null) {
            return new Variable(new StringBuffer(VAR_PREFIX).append(this.b.find(fieldName)).toString());
        } 
        return new Variable(new StringBuffer(VAR_PREFIX).append(this.b.find(bindName, fieldName)).toString());
    }

    protected Value traverseWhereConstant(Object c) {
        return Constant.create(c);
    }

    protected void traverseDifference(Query expr1, Query expr2) {
        // varIndex is rewound so that expr2's columns reuse expr1's variable numbers and both
        // sides constrain the same tuple; expr1 lands in the current frame, and expr2 in a fresh
        // one that is then negated and folded.
        int savedVarIndex = this.varIndex;
        traverse(expr1);
        this.varIndex = savedVarIndex;
        this.f.push(Formula.TRUE);
        traverse(expr2);
        this.f.negate();
        this.f.fold();
    }

    protected void traverseIntersection(Query expr1, Query expr2) {
        // Both operands restart at the same variable number and add to the same frame, so their
        // atoms constrain the same variables.
        int savedVarIndex = this.varIndex;
        traverse(expr1);
        this.varIndex = savedVarIndex;
        traverse(expr2);
    }

    protected void traverseUnion(Query expr1, Query expr2) {
        // Both operands are numbered from the same start and built in separate frames, which union
        // then combines.
        int savedVarIndex = this.varIndex;
        this.f.push(Formula.TRUE);
        traverse(expr1);
        this.varIndex = savedVarIndex;
        this.f.push(Formula.TRUE);
        traverse(expr2);
        this.f.union();
    }

}
