/*
 * Rewrites a select-star query tree so that every select lists each of its from-list columns
 * explicitly, under sequential aliases X_0, X_1, …. Relation columns are counted from the schema
 * arity. Each subquery's output range is recorded in sigs as a Signature of start and width, so
 * the enclosing select can refer to its columns by those aliases. Set operators rewind the counter
 * so both operands name their columns identically. Group-by lists are rejected, and where
 * conditions pass through unchanged.
 */
package edu.buffalo.nsf.hippo.data.query.traverse;

import edu.buffalo.nsf.hippo.Configuration;
import edu.buffalo.nsf.xmlcqa.Constants;
import edu.buffalo.nsf.hippo.Environment;
import edu.buffalo.nsf.hippo.data.config.Relation;
import edu.buffalo.nsf.hippo.data.query.Difference;
import edu.buffalo.nsf.hippo.data.query.FromExpr;
import edu.buffalo.nsf.hippo.data.query.FromList;
import edu.buffalo.nsf.hippo.data.query.FromRelation;
import edu.buffalo.nsf.hippo.data.query.FromSubquery;
import edu.buffalo.nsf.hippo.data.query.GroupByList;
import edu.buffalo.nsf.hippo.data.query.Intersection;
import edu.buffalo.nsf.hippo.data.query.Query;
import edu.buffalo.nsf.hippo.data.query.Select;
import edu.buffalo.nsf.hippo.data.query.SelectExpr;
import edu.buffalo.nsf.hippo.data.query.SelectField;
import edu.buffalo.nsf.hippo.data.query.SelectList;
import edu.buffalo.nsf.hippo.data.query.Signature;
import edu.buffalo.nsf.hippo.data.query.Union;
import edu.buffalo.nsf.hippo.data.query.WhereCondition;
import edu.buffalo.nsf.hippo.util.Util;

import java.util.Map;

public class UniformTransformer extends PhonyTransformer 
                                implements Constants {

    /**
     * Next alias number; transform resets it, and each select rewinds it and replays it over its
     * from list.
     */
    protected int varIndex;
	protected Map sigs;		    // Map of Signatures.
    protected Map schema;

    /**
     * Suffix stripped from relation names before schema lookup; set in init.
     */
    protected String coreSuffix;

    public UniformTransformer(Environment env) {

    }

    public void init(Configuration config) { 
        this.schema = config.getSchema(); 
        this.coreSuffix = config.getCoreSuffix();
    }

    public void shutdown() { 
        // empty
    }

    /**
     * A name ending in the suffix is looked up under its base name: with suffix _c, both R_c and R
     * resolve to R. An empty suffix leaves names unchanged.
     */
    protected Relation getRelation(String relName) {
        if (relName.endsWith(this.coreSuffix)) {
            relName = relName.substring(0, relName.length() - this.coreSuffix.length());
        }
        return (Relation)this.schema.get(relName);
    }

	/* Q */

    public Query transform(Query q) {
        // Numbering restarts at 0 and the signatures are cleared on each call. Operands and
        // subqueries go through super.transform, so they carry on with the same numbering and map.
        this.varIndex = 0;
		sigs = Util.createMap();
        return super.transform(q);
    }

	/* SPJ */

    protected Query transformSelect(SelectList selectList, 
                                    FromList fromList, WhereCondition whereCondition,
                                    GroupByList groupByList) {
        if (groupByList != null) {
            throw new IllegalArgumentException("This translator can be used only for SJUID queires.");
        }

        // transformFromList advances varIndex by the total column count of the from list, which
        // sizes the select array; rewinding then reissues the same numbers as aliases in from-list
        // order.
        int savedVarIndex = this.varIndex;
        FromList f = transformFromList(fromList.getFromExpr());		
        SelectExpr[] se = new SelectExpr[this.varIndex - savedVarIndex];
        this.varIndex = savedVarIndex;
        Relation rel;
        int j;
        FromRelation fr;
        FromExpr fe;
        Signature sig;

        int k = 0;
        for (int i = 0; i < f.getFromExpr().length; i++) {
            fe = f.getFromExpr()[i];
			// Relation columns keep their schema field names and get an X_ alias.
			if (fe instanceof FromRelation) {
				fr = (FromRelation)fe;
   			    rel = getRelation(fr.getRelationName());		
                for (j = 0; j < rel.getFieldLength(); j++) {
                    se[k++] = new SelectField(fr.getRefName(), rel.getField(j).getName(), 
                                              new StringBuffer("X_").append(this.varIndex).toString());
                    this.varIndex++;
                }
	        } else {
				// A subquery's own select aliased its columns from its offset, and because the
				// numbering is replayed in the same order, varIndex equals that offset here, so
				// field and alias are both X_varIndex. Example: FROM R (2 fields) followed by a
				// subquery over S (3 fields) gives X_0, X_1 for R and X_2 … X_4 for the subquery,
				// whose signature is (2, 3).
				sig = (Signature)sigs.get(fe);
				for (j = 0; j < sig.getLength(); j++) {
                	se[k++] = new SelectField(fe.getRefName(), 
									  		  new StringBuffer("X_").append(this.varIndex).toString(),
											  new StringBuffer("X_").append(this.varIndex).toString());
				    this.varIndex++;
				}
	        }
        }
        return new Select(new SelectList(se), f, whereCondition, groupByList);
    }

    protected FromExpr transformFromRelation(String relName, String bindName) {
        FromRelation r = new FromRelation(relName, bindName);
        Relation rel = getRelation(relName);
        // We have n vars from the relation.
        this.varIndex += rel.getFieldLength();
        return r;
    }

    protected FromSubquery transformFromSubquery(Query q, String bindName) {
        // The subquery is numbered from the current counter, so its width is how far the counter
        // moved; the signature is keyed by the returned FromSubquery, which transformSelect later
        // looks up.
        int offset = this.varIndex;
        FromSubquery s = new FromSubquery(super.transform(q), bindName);
        Signature sig = new Signature(offset, (this.varIndex - offset));
		sigs.put(s, sig);       
        return s;
    }

	/* D */

    protected Query transformDifference(Query expr1, Query expr2) {
        // Both operands number from the same start, so their columns get matching aliases; the
        // counter ends where expr2 left it.
        int savedVarIndex = this.varIndex;
        Query q1 = super.transform(expr1);
        this.varIndex = savedVarIndex;
        Query q2 = super.transform(expr2);
        return new Difference(q1, q2);
    }

	/* I */

    protected Query transformIntersection(Query expr1, Query expr2) {
        // Rewinds as for a difference, so both operands alias their columns alike.
        int savedVarIndex = this.varIndex;
        Query q1 = super.transform(expr1);
        this.varIndex = savedVarIndex;
        Query q2 = super.transform(expr2);
        return new Intersection(q1, q2);
    }

	/* U */

    protected Query transformUnion(Query expr1, Query expr2) {
        // Rewinds as for a difference, so both operands alias their columns alike.
        int savedVarIndex = this.varIndex;
        Query q1 = super.transform(expr1);
        this.varIndex = savedVarIndex;
        Query q2 = super.transform(expr2);
        return new Union(q1, q2);
    }

}
