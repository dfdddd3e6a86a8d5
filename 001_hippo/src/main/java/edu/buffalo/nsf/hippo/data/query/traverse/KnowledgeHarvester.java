package edu.buffalo.nsf.hippo.data.query.traverse;

import edu.buffalo.nsf.hippo.Configurable;
import edu.buffalo.nsf.hippo.Configuration;
import edu.buffalo.nsf.hippo.Environment;
import edu.buffalo.nsf.hippo.data.DataSourceCache;
import edu.buffalo.nsf.hippo.data.config.Relation;
import edu.buffalo.nsf.hippo.data.formula.Value;
import edu.buffalo.nsf.hippo.data.graph.Vertex;
import edu.buffalo.nsf.hippo.data.query.FromExpr;
import edu.buffalo.nsf.hippo.data.query.FromList;
import edu.buffalo.nsf.hippo.data.query.GroupByList;
import edu.buffalo.nsf.hippo.data.query.Query;
import edu.buffalo.nsf.hippo.data.query.SelectExpr;
import edu.buffalo.nsf.hippo.data.query.SelectList;
import edu.buffalo.nsf.hippo.data.query.WhereCompValue;
import edu.buffalo.nsf.hippo.data.query.WhereComparator;
import edu.buffalo.nsf.hippo.data.query.WhereCondition;
import edu.buffalo.nsf.hippo.data.tuple.Tuple;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Walks a query alongside one result tuple. For each base relation it stores a vertex built from
 * that relation's slice of the tuple.
 */
public class KnowledgeHarvester extends QueryWalker implements Configurable {

   /** Apache Log4J logger. */
   protected Logger logger = Logger.getLogger(KnowledgeHarvester.class);

   /** Store reference to runtime environment. */
   protected Environment env;

   /** Schema of the underlying data source. */
   protected Map schema;

   /** Suffix of core relation names; it is stripped when looking up a relation in the schema. */
   protected String coreSuffix;

   /** Current offset into the tuple. */
   protected int varIndex;

   /** Constructor. */
   public KnowledgeHarvester(Environment env) {
                   this.env = env;
   }

   /** Initialize operator. */
   public void init(Configuration config) {
        schema     = config.getSchema();
        coreSuffix = config.getCoreSuffix();
   }

   /** Shut down operator. */
   public void shutdown() {
   }

   /** Return relation object given its name. */
   protected Relation getRelation(String relName) {
        if (relName.endsWith(coreSuffix)) {
           relName = relName.substring(0, relName.length() - coreSuffix.length());
        }
        return (Relation) schema.get(relName);
   }

   /**
    * cache is null while a union branch is walked; every store checks for that.
    */
   protected DataSourceCache cache;
   protected Tuple t;

   /** Start query traversal. */
   public DataSourceCache gather(Query q, Tuple t){
        // All walk state lives in fields and is reset here, so two gather calls must not overlap
        // on one instance.
        varIndex = 0;
        this.t = t;
        cache = new DataSourceCache();
        traverse(q);
        return cache;
   }

   //-------------------------------------------------------------------------------------//
   //--------------------------------- Conjunctive query nodes ---------------------------//
   //-------------------------------------------------------------------------------------//

   /** OUTER JOIN node. */
   protected void traverseOuterJoin(Query q, int length, Relation[] rel, int[] offset) {
        traverse(q);
        // Outer-joined relations occupy the tuple after its first length positions, in the order
        // of rel. Example: length 5 with relations of 2 and 3 fields gives slices 5..6 and 7..9.
        int off = length;
        for(int i=0;i<rel.length;i++){
           Tuple slice = Tuple.extract(t,off,rel[i].getFieldLength());
           // A non-NULL slice is stored as present. Otherwise a vertex is built from the slice at
           // offset[i] and stored with false.
           if(!slice.isNULL()){
              Vertex v = Vertex.create(rel[i].getName(), slice);
              if (cache != null) {
                 cache.store(v, true);
              }
           }else{
              Vertex v = Vertex.create(rel[i].getName() , Tuple.extract(t,offset[i],rel[i].getFieldLength()));
              if (cache != null) {
                 cache.store(v, false);
              }
           }
           // The offset advances even for a NULL slice, so each relation keeps its fixed slot.
           off += rel[i].getFieldLength();
        }
   }

   /** SELECT clause processing. */
   protected void traverseSelect(SelectList selectList, FromList fromList,
                        WhereCondition whereCondition, GroupByList groupByList) {
        // Only FROM is walked. The select list, WHERE and GROUP BY add nothing to the cache.
        traverseFromList(fromList.getFromExpr());
   }

   /** Process SELECT list. */
   protected void traverseSelectList(SelectExpr[] selectExpr) {
        // Do not traverse SELECT list
   }

   /** Constant SELECT item. */
   protected void traverseSelectConstant(Object c) {
        // Do not traverse constants
   }

   /** Field node. */
   protected void traverseSelectField(String bindName, String fieldName) {
        // Do not traverse fields
   }

   /** Process a list of FROM expressions. */
   protected void traverseFromList(FromExpr[] fromExpr) {
        for (int i=0; i < fromExpr.length; i++) {
           traverse(fromExpr[i]);
        }
   }

   /** Relation node. */
   protected void traverseFromRelation(String relName, String bindName) {
        Relation r = getRelation(relName);

        // The vertex keeps the name as written, suffix included; the suffix is stripped only to
        // look up the field count.
        Vertex v = Vertex.create(relName , Tuple.extract( t,varIndex , r.getFieldLength() ));
        if (cache != null) {
           cache.store(v, true);
        }
        
        // we just added a relation, so increment the variable index
        varIndex += r.getFieldLength();
   }

   /** Subquery node. */
   protected void traverseFromSubquery(Query q, String bindName) {

        // we do want to capture only base relations
        traverse(q);
   }

   /** Comparison WHERE condition. */
   protected void traverseWhereComparison(WhereCompValue val1, WhereComparator comp, WhereCompValue val2) {
        // do not traverse WHERE comparisons
   }

   /** Conjunction WHERE condition. */
   protected void traverseWhereConjunction(WhereCondition cond1, WhereCondition cond2) {
        // do not traverse WHERE conditions
   }

   /** Disjunction WHERE condition. */
   protected void traverseWhereDisjunction(WhereCondition cond1, WhereCondition cond2) {
        // do not traverse WHERE conditions
   }

   /** Negation of a WHERE condition. */
   protected void traverseWhereNegation(WhereCondition cond) {
        // do not traverse WHERE conditions
   }

   /** Field-reference WHERE value. */
   protected Value traverseWhereSelectValue(String bindName, String fieldName) {
        // do not traverse WHERE values
        return null;
   }

   /** Constant WHERE value. */
   protected Value traverseWhereConstant(Object c) {
        // do not traverse WHERE values
        return null;
   }

   //---------------------------------------------------------------------------------//
   //--------------------------------- Set operation nodes ---------------------------//
   //---------------------------------------------------------------------------------//

   /** EXCEPT-JOIN node. Only the first expression is traversed. */
   protected void traverseDifference(Query expr1, Query expr2) {

        // Only the left side is walked, so varIndex advances by the left side's columns alone.
        traverse(expr1);
   }

   /** Intersection-JOIN node. */
   protected void traverseIntersection(Query expr1, Query expr2) {

        // both expressions read their variables from the same tuple offset
        int savedVarIndex = varIndex;

        traverse(expr1);
        // Restoring varIndex makes the right side read the same tuple columns as the left.
        varIndex = savedVarIndex;
        traverse(expr2);

   }

   /** UNION-JOIN node. Only the first expression is traversed. */
   protected void traverseUnion(Query expr1, Query expr2) {

        // dont store anything in the union
        DataSourceCache savedCache = cache;
        // With cache null, relation nodes still advance varIndex but store nothing. varIndex is
        // not restored after this branch.
        cache = null;

        traverse(expr1);

        cache = savedCache;

   }

}
