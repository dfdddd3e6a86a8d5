/*
 * Rewrites a query built from selects, joins, unions, intersections and differences, with no GROUP
 * BY. It passes the query through the shell operator and then the uniform transformer, and when
 * some relations are left over it wraps the result in an OuterJoin that appends them. Two parallel
 * recursive visitors, findSKG and findSTC, each map the query to a list holding one set of
 * relation/attribute pairs (RI) per output column. getGamma subtracts the SKG sets from the STC
 * sets column by column and keeps each relation whose first attribute survives, tagged with the
 * column where it was found. init must run before transform, since the schema, core suffix and
 * shell operator are only set there.
 */
package edu.buffalo.nsf.hippo.data.query.traverse;

import edu.buffalo.nsf.hippo.Configuration;
import edu.buffalo.nsf.hippo.Environment;
import edu.buffalo.nsf.hippo.data.config.Relation;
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
import edu.buffalo.nsf.hippo.data.query.SelectList;
import edu.buffalo.nsf.hippo.data.query.Union;
import edu.buffalo.nsf.hippo.data.query.WhereCondition;
import edu.buffalo.nsf.hippo.util.Util;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * This class, along with UniformTransformer, implement a faithfull translation of a given query into an inf server query.
 */
public class ExtendedFOperator implements QueryTransformer {

   /** Apache Log4J logger. */
   protected Logger logger = Logger.getLogger(ExtendedFOperator.class);

   /** Store reference to runtime environment. */
   protected Environment env;

   /** Schema of the underlying data source. */
   protected Map schema;

   /** Suffix of core relation names; it is stripped when looking up a relation in the schema. */
   protected String coreSuffix;

   /** Shell operator applied to the query. */
   protected QueryTransformer shellOperator;

   /** Transformer of Uniform queries to inf-server queries*/
   protected QueryTransformer uniformTransformer;

   /** Constructor. */
   public ExtendedFOperator(Environment env) {
      this.env = env;
      // The uniform transformer is created here but receives its configuration only when init is
      // called.
      uniformTransformer = new UniformTransformer(env);
   }

   /** Initialize operator. */
   public void init(Configuration config) {
		schema     = config.getSchema();
		coreSuffix = config.getCoreSuffix();
		// The shell operator comes from the environment and is handed back through env.dispose in
		// shutdown, so init and shutdown are expected to be paired.
		shellOperator   = env.getShellOperator(config);
		uniformTransformer.init(config);
   }

   /** Shut down translator. */
   public void shutdown() {
		uniformTransformer.shutdown();
		env.dispose(shellOperator);
   }

   /** Return relation object given its name. */
   protected Relation getRelation(String relName) {
		// Stripping the suffix lets core and plain names reach the same schema entry; a name
		// absent from the schema yields null, and callers then fail when they ask it for its field
		// length.
		if (relName.endsWith(coreSuffix)) {
		   relName = relName.substring(0, relName.length() - coreSuffix.length());
		}
		return (Relation) schema.get(relName);
   }

   /** Start query traversal. */
   public Query transform(Query q) {
      // Both lists are computed from the untransformed query and are aligned by output column
      // index, so entry i of skg and entry i of stc describe the same column.
      List skg = findSKG(q); 
      logger.debug(new StringBuffer("This is skg:").append(skg).toString());
      List stc = findSTC(q);
      logger.debug(new StringBuffer("This is stc:").append(stc).toString());
      
      // Example: R EXCEPT S with two fields each gives skg [{R_0},{R_1}] and stc
      // [{R_0,S_0},{R_1,S_1}]; subtraction leaves [{S_0},{S_1}], so gamma holds one entry, S at
      // column 0.
      RI[] ri = getGamma(skg,stc);
   
      Relation[] r = new Relation[ri.length];
      int[] offset = new int[ri.length];
      for(int i=0;i<ri.length;i++){
         r[i] = getRelation(ri[i].rel);
         offset[i] = ri[i].attr;
      }
      // stc.size() is the query's column count; KnowledgeHarvester.traverseOuterJoin starts
      // reading the appended relations' fields right after that many positions in the tuple, and
      // uses offset[i] as the column to read instead when the appended slice is NULL.
      if(r.length > 0){
         return new OuterJoin( uniformTransformer.transform(shellOperator.transform(q)),stc.size(), r, offset);
      }
      // No relation is left over, so the uniform shell-transformed query is returned without the
      // outer join.
      return uniformTransformer.transform(shellOperator.transform(q));   
   }

   /** Remove SKG entries from STC and collect the first attributes of the remaining relations with their column index. */
   protected RI[] getGamma(List skg, List stc){
      List gamma = Util.createList();
      List c     = Util.createList();
   
      // removeAll changes the STC sets in place; the loop is bounded by the SKG size, so any STC
      // columns beyond it are copied untouched.
      for(int i=0;i<skg.size();i++){
         ((Set)stc.get(i)).removeAll((Set)skg.get(i));
         c.add(stc.get(i));
      }
      for(int i=0;i<c.size();i++){
         Iterator s = ((Set)c.get(i)).iterator();
         while(s.hasNext()){
            RI o = (RI)s.next();
            // Testing for attribute 0 picks each relation once, at the column that holds its first
            // field; the new RI reuses attr to carry that column index, not an attribute number.
            if(o.attr == 0){
               gamma.add(new RI(o.rel ,i));
            }
         }
      }
   
      return (RI[])gamma.toArray(new RI[0]);
   }

   //------------------------------------------------------------------------------------//
   //--------------------------------- SKG computation methods --------------------------//
   //------------------------------------------------------------------------------------//



   /** Generic visitor of query nodes. */
   protected List findSKG(Query q) {
      // Dispatches on the concrete node type; any other Query subclass, such as an OuterJoin, is
      // rejected with IllegalArgumentException.
      if (q instanceof Select) {
         Select s = (Select) q;
         return findSKGSelect(s.getSelectList(), s.getFromList(),
                              s.getWhereCondition(), s.getGroupByList());
      } else if (q instanceof Difference) {
         Difference d = (Difference) q;
         return findSKGDifference(d.getExpr1(), d.getExpr2());
      } else if (q instanceof Intersection) {
         Intersection i = (Intersection) q;
         return findSKGIntersection(i.getExpr1(), i.getExpr2());
      } else if (q instanceof Union) {
         Union u = (Union) q;
         return findSKGUnion(u.getExpr1(), u.getExpr2());
      } else {
         throw new IllegalArgumentException("Unknown Query subclass.");
      }
   }

   /** Generic visitor for FromExpr. */
   protected List findSKG(FromExpr fromExpr) {
      if (fromExpr instanceof FromRelation) {
         FromRelation r = (FromRelation) fromExpr;
         return findSKGFromRelation(r.getRelationName(), r.getBindingName());
      } else if (fromExpr instanceof FromSubquery) {
         FromSubquery s = (FromSubquery) fromExpr;
         return findSKGFromSubquery(s.getSubquery(), s.getBindingName());
      } else {
         throw new IllegalArgumentException("Unknown FromExpr subclass.");
      }
   }

   /** SELECT clause processing. */
   protected List findSKGSelect(SelectList selectList, FromList fromList,
                         WhereCondition whereCondition, GroupByList groupByList) {
      // The SELECT list and WHERE condition are ignored, so a select's columns are all fields of
      // its FROM items in order, not the projected list.
      if(groupByList != null){
         throw new IllegalArgumentException("This translator can be used only for SJUID queires.");
      }
      return findSKGFromList(fromList.getFromExpr());
   }

   /** Process a list of FROM expressions. */
   protected List findSKGFromList(FromExpr[] fromExpr) {
   
      List res = Util.createList();
      for (int i=0; i < fromExpr.length; i++) {
         // Column lists of the FROM items are concatenated; FROM R with two fields and S with
         // three fields gives five sets.
         res.addAll(findSKG(fromExpr[i]));
      }
   
      return res;
   }

   /** Relation node. */
   protected List findSKGFromRelation(String relName, String bindName) {
   
      Relation r = getRelation(relName);
   
      List res     = Util.createList();
   
      // One singleton set is created per field; the RI keeps relName as written, suffix included,
      // and getRelation strips it again when gamma is resolved in transform.
      for(int i=0;i<r.getFieldLength();i++){
         Set s = Util.createSet();
         s.add(new RI(relName,i));
         res.add(s);
      }
      return res;
   }

   /** Subquery node. */
   protected List findSKGFromSubquery(Query q, String bindName) {  
      return findSKG(q);
   }

   /** EXCEPT-JOIN node. */
   protected List findSKGDifference(Query expr1, Query expr2) {
      
      // For a difference only the left side's columns count as known, so pairs from the right side
      // stay in STC after subtraction and can reach gamma.
      return findSKG(expr1);
   }

   /** Intersection-JOIN node. */
   protected List findSKGIntersection(Query expr1, Query expr2) {
      
      List skg1 = findSKG(expr1);
      List skg2 = findSKG(expr2);
      
      List skg = Util.createList();
   
      // Columns are paired by index up to the left side's width; the right side must have at least
      // as many columns or get fails.
      for(int i=0;i<skg1.size();i++){
         skg.add(Util.union((Set)skg1.get(i),(Set)skg2.get(i)));
      }
      return skg;
   }

   /** UNION-JOIN node. */
   protected List findSKGUnion(Query expr1, Query expr2) {
      
      List skg1 = findSKG(expr1);
      List skg2 = findSKG(expr2);
      
      List skg = Util.createList();
   
      for(int i=0;i<skg1.size();i++){
         // The two sides are combined column by column with Util.cut, unlike the intersection,
         // which uses Util.union.
         skg.add(Util.cut((Set)skg1.get(i),(Set)skg2.get(i)));
      }
      return skg;
   }

   //------------------------------------------------------------------------------------//
   //--------------------------------- STC computation methods --------------------------//
   //------------------------------------------------------------------------------------//


   /** Generic visitor of query nodes. */
   public List findSTC(Query q) {
      if (q instanceof Select) {
         Select s = (Select) q;
         return findSTCSelect(s.getSelectList(), s.getFromList(),
                              s.getWhereCondition(), s.getGroupByList());
      } else if (q instanceof Difference) {
         Difference d = (Difference) q;
         return findSTCDifference(d.getExpr1(), d.getExpr2());
      } else if (q instanceof Intersection) {
         Intersection i = (Intersection) q;
         return findSTCIntersection(i.getExpr1(), i.getExpr2());
      } else if (q instanceof Union) {
         Union u = (Union) q;
         return findSTCUnion(u.getExpr1(), u.getExpr2());
      } else {
         throw new IllegalArgumentException("Unknown Query subclass.");
      }
   }
   /** Generic visitor for FromExpr. */
   protected List findSTC(FromExpr fromExpr) {
      if (fromExpr instanceof FromRelation) {
         FromRelation r = (FromRelation) fromExpr;
         return findSTCFromRelation(r.getRelationName(), r.getBindingName());
      } else if (fromExpr instanceof FromSubquery) {
         FromSubquery s = (FromSubquery) fromExpr;
         return findSTCFromSubquery(s.getSubquery(), s.getBindingName());
      } else {
         throw new IllegalArgumentException("Unknown FromExpr subclass.");
      }
   }

   /** SELECT clause processing. */
   protected List findSTCSelect(SelectList selectList, FromList fromList,
                         WhereCondition whereCondition, GroupByList groupByList) {
      if(groupByList != null){
         throw new IllegalArgumentException("This translator can be used only for SJUID queires.");
      }
      return findSTCFromList(fromList.getFromExpr());
   }

   /** Process a list of FROM expressions. */
   protected List findSTCFromList(FromExpr[] fromExpr) {
   
      List res = Util.createList();
      for (int i=0; i < fromExpr.length; i++) {
         res.addAll(findSTC(fromExpr[i]));
      }
   
      return res;
   }

   /** Relation node. */
   protected List findSTCFromRelation(String relName, String bindName) {
   
      Relation r = getRelation(relName);
   
      List res     = Util.createList();
   
      for(int i=0;i<r.getFieldLength();i++){
         Set s = Util.createSet();
         s.add(new RI(relName,i));
         res.add(s);
      }
      return res;
   }

   /** Subquery node. */
   protected List findSTCFromSubquery(Query q, String bindName) {  
      return findSTC(q);
   }

   /** EXCEPT-JOIN node. */
   protected List findSTCDifference(Query expr1, Query expr2) {
      
      // For all three set operations STC is the column-wise union of both sides, so it gathers
      // every pair that can feed each column.
      List stc1 = findSTC(expr1);
      List stc2 = findSTC(expr2);
      
      List stc = Util.createList();
   
      for(int i=0;i<stc1.size();i++){
         stc.add(Util.union((Set)stc1.get(i),(Set)stc2.get(i)));
      }
      return stc;
   
   }

   /** Intersection-JOIN node. */
   protected List findSTCIntersection(Query expr1, Query expr2) {
      
      List stc1 = findSTC(expr1);
      List stc2 = findSTC(expr2);
      List stc = Util.createList();
   
      for(int i=0;i<stc1.size();i++){
         stc.add(Util.union((Set)stc1.get(i),(Set)stc2.get(i)));
      }
   
      return stc;
   }

   /** UNION-JOIN node. */
   protected List findSTCUnion(Query expr1, Query expr2) {
      
      List stc1 = findSTC(expr1);
      List stc2 = findSTC(expr2);
      
      List stc = Util.createList();
   
      for(int i=0;i<stc1.size();i++){
         stc.add(Util.union((Set)stc1.get(i),(Set)stc2.get(i)));
      }
   
      return stc;
   }



   /**To represent a Relation Instance */
   protected class RI{
      public String rel;
      public int attr;

      /**
       * rel holds the relation name as written in the query; attr is a field position, or a column
       * index for entries built by getGamma.
       */
      public RI(String rel,int attr){
         this.rel = rel;
         this.attr = attr;
      }
      public boolean equals(Object o){
         return equal(this,(RI) o);
      }
      public boolean equal(RI o1, RI o2){
         if(o1.rel.equals(o2.rel) && o1.attr == o2.attr){
            return true;
         }
         return false;
      }
      /**
       * With a constant hash every RI lands in one bucket, so set membership, including the
       * removals in getGamma, is decided by equals alone on name and attr.
       */
      public int hashCode(){
         return 0;
      }
      public String toString(){
         // Gives forms such as R_0 in the debug output of transform.
         return new StringBuffer(String.valueOf(rel)).append("_").append(attr).toString();
      }
   }
}
