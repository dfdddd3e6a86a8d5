package edu.buffalo.nsf.xmlcqa.data.dtd;

import edu.buffalo.nsf.xmlcqa.Constants;
import edu.buffalo.nsf.xmlcqa.FatalError;
import edu.buffalo.nsf.xmlcqa.data.query.Query;
import edu.buffalo.nsf.xmlcqa.data.stream.Token;
import edu.buffalo.nsf.xmlcqa.tree.NodeCollector;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager;
import edu.buffalo.nsf.xmlcqa.tree.TreeNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Represents document type definition
 * 
 */
public class DTD {
  protected List defs; //definitions 
  protected int[] mst; //minimal subtree sizes for each tag in defs for quick access    
  
  protected Query path;
  protected OperationManager mgr; 
  
  protected NodeCollector[] mt;
  protected boolean[] memoized;
  
  
  /**
   * defs is indexed by Tag ID and covers only the tags that exist now. A tag with no entry in
   * defsMap gets null, and PCDATA always gets EPSILON.
   */
  public DTD(Map defsMap) {    
    this.defs = new ArrayList(defsMap.size());    
    for (int i = 0; i < Tag.getCount(); i++) {
      if (i == Tag.PCDATA_TAG.ID) {
        this.defs.add(Tag.PCDATA_TAG.ID, NDFA.EPSILON);
      }
      else {
        this.defs.add(i, defsMap.get(Tag.getTag(i)));
      }
    }
    // Runs after defs is filled, because findMST reads definitions through getDefinition.
    this.mst = findMST();    
  }
  
  /**
   * Builds every lazy table of every definition now, with the cost tables tied to this DTD.
   */
  public DTD init() {
    for (int i = 0; i < Tag.getCount(); i++) {
      getDefinition(Tag.getTag(i)).getStateCount(); //init state count
      getDefinition(Tag.getTag(i)).getDelta(); //init delta
      getDefinition(Tag.getTag(i)).getEpsilonDelta(); //init epsilon delta
      getDefinition(Tag.getTag(i)).getMinCostDelta(this); //init minimal transition costs
      getDefinition(Tag.getTag(i)).getFstTagTrDelta(this); //init first tag along transitions with min cost
      getDefinition(Tag.getTag(i)).getFstIndTrDelta(this); //init first indices along transitions with min cost
    }
    return this;
  }
  
  /**
   * Counts the fewest elements in a tree rooted at each tag. A tag counts 1 plus its definition,
   * concatenation sums, union takes the smaller, a closure adds 0; a tag defined as EPSILON has 1.
   * A tag with no finite tree gets INF.
   */
  protected int[] findMST() {
    int[] res = new int[Tag.getCount()];
    boolean[] visited = new boolean[Tag.getCount()];    
    boolean[] found = new boolean[Tag.getCount()];
    for (int i = 0; i < res.length; i++) {
      if (!found[i])      
        res[i] = findMST(Tag.getTag(i), res, visited, found);
    }
    return res;
  }
  
  protected int findMST(NDFA e, int[] res, boolean[] visited, boolean[] found) {
    if (e == NDFA.EPSILON) {
      return 0;
    }
    // A closure may repeat zero times.
    if (e instanceof Clousure) {
      return 0;
    }
    if (e instanceof Tag) {
      Tag t = (Tag)e;      
      int i = t.ID;
      if (found[i])
        return res[i];
      // A tag already on the current path yields INF, and no sum goes past INF.
      if (visited[i])
        return Constants.INF;
      visited[i] = true;      
        // Not stored in res: with outer tags on the path the count may exceed the tag's own
        // minimum, which the loop above stores.
        final int m = Math.min(Constants.INF, findMST(this.getDefinition(t), res, visited, found) + 1);
        // The mark is cleared after returning so that only the current path counts and sibling
        // branches may use the same tag.
        visited[i] = false;        
        return m;
    }
    if (e instanceof Concat) {
      Concat c = (Concat)e;
      return Math.min(Constants.INF, findMST(c.getExpr1(), res, visited, found) + findMST(c.getExpr2(), res, visited, found)); 
    }
    if (e instanceof Union) {
      Union u = (Union)e;
      final int m1 = findMST(u.getExpr1(), res, visited, found);
      final int m2 = findMST(u.getExpr2(), res, visited, found);
      return m1 < m2 ? m1 : m2;      
    }
    throw new FatalError("UNKN REG-EXPR type");
  }
  
  
  /**
   * Unchecked, so it passes through methods without a throws clause and is caught by the Union
   * case to try the other option.
   */
  public static class DTDCycleDetected extends Error {
    private static final long serialVersionUID = -2280167608356441161L;    
  }
  
  /**
   * The tables are rebuilt whenever path or mgr differs by reference from the stored fields.
   */
  public NodeCollector getMT(TreeNode parent, Tag tag, Query path, OperationManager mgr) {
    if (this.path != path || this.mgr != mgr) {
      this.memoized = new boolean[Tag.getCount()];
      this.mt = new NodeCollector[Tag.getCount()];
    }    
    if (!this.memoized[tag.ID]) {
      this.mt[tag.ID] = this.findMT(path, tag, mgr);
      this.memoized[tag.ID] = true;      
    }    
    
    TreeNode root = parent.getChild(-1, Token.createTag(tag));
    return mgr.substitute(this.mt[tag.ID], root);
  }
  
  private NodeCollector findMT(Query path, Tag t, OperationManager mgr) {
    boolean[] visited = new boolean[Tag.getCount()];
    
    Token tok = Token.createTag(t);
    NodeCollector root = mgr.createRoot(path, new TreeNode(tok));    
    
    // The root is the tag itself: it is marked visited and its definition builds the children.
    visited[t.ID] = true;
    return findMT(this.getDefinition(t), root, new int[1], visited, mgr);
  }
  
  /**
   * i[0] is the position of parent's next child; each child created takes it and moves it on.
   */
  private NodeCollector findMT(NDFA e, NodeCollector parent, int[] i, boolean[] visited, OperationManager mgr) {
    if (e == NDFA.EPSILON) {
      return parent;
    }
    // A closure is expanded as zero occurrences, its smallest tree.
    if (e instanceof Clousure) {
      return parent;     
    }
    if (e instanceof Tag) {
      Tag t = (Tag)e;      
      final int id = t.ID;
      if (t == Tag.PCDATA_TAG)  //pcdata must be empty
        return parent;
      if (visited[id])
        throw new DTDCycleDetected();
      visited[id] = true;      
      
      try {  
        Token tok = Token.createTag(t.getName());
        NodeCollector child = mgr.createChild(parent, i[0]++, tok); 
        
        child = findMT(this.getDefinition(t), child, new int[1], visited, mgr);      
        
        parent = mgr.hook(parent, child);        
      }
      catch (DTDCycleDetected cd) {        
        // The mark is cleared before rethrowing so that a sibling Union option starts without it.
        // The cast is needed because fillInStackTrace returns Throwable.
        visited[id] = false;
        throw (DTDCycleDetected)cd.fillInStackTrace();
      }
      visited[id] = false;
      
      return parent;
    }
    if (e instanceof Concat) {
      Concat c = (Concat)e;
      parent = findMT(c.getExpr1(), parent, i, visited, mgr);
      return findMT(c.getExpr2(), parent, i, visited, mgr); 
    }
    if (e instanceof Union) {
      Union u = (Union)e;      
      NodeCollector[] nc = new NodeCollector[2];      
      
      // A cycle in one option is tolerated; the error propagates only when both options fail.
      try {        
        nc[0] = findMT(u.getExpr1(), parent, i, visited, mgr);        
      }
      catch (DTDCycleDetected _cd) {
        //do nothing and fail because we have another option
      }
      try {        
        nc[1] = findMT(u.getExpr2(), parent, i, visited, mgr);
      }
      catch (DTDCycleDetected _cd) {
        //do nothing and fail because we have another option
      }
      if (nc[0] == null && nc[1] == null)
        throw new DTDCycleDetected(); //was never found any opts
      if (nc[0] == null)
        return nc[1];
      if (nc[1] == null)
        return nc[0];
      // Both options succeeded, so mgr.cut receives both collectors.
      return mgr.cut(nc);
    }
    throw new FatalError("UNKN REG-EXPR type");
  }
  
  public NDFA getDefinition(Tag tag) {
    return (NDFA)this.defs.get(tag.ID);
  }
  
  
  public int getMinTreeSize(Tag tag) {
    return this.mst[tag.ID];
  }
  
  /**
   * Returns the internal array itself, so callers share it with this DTD.
   */
  public int[] getMST() {
    return this.mst;
  }
  
  public String toString() {
    String dtd = new String("DTD:\n");
    for (int i = 0; i < Tag.getCount(); i++) {
      Tag t = Tag.getTag(i); 
      dtd = new StringBuffer().append(dtd).append(t.getName()).
        append(" -> ").append(this.getDefinition(t).toString()).append("\n").toString();      
    }
    return dtd;
  }
}
