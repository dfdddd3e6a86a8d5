/*
 * Declares the collector operations an evaluation runs: building a collector for a root or for the
 * child a token reaches, hooking a child collector into its parent, substituting a root, cutting
 * or joining groups of collectors, cloning, and evaluating graph vertices one at a time or in
 * batches.
 */
package edu.buffalo.nsf.xmlcqa.tree;

import edu.buffalo.nsf.xmlcqa.data.query.Query;
import edu.buffalo.nsf.xmlcqa.data.stream.Token;
import edu.buffalo.nsf.xmlcqa.graph.Vertex;

/**
 * Operations on {@link NodeCollector}s used by the evaluation.
 * 
 * @see OperationManager2
 *  
 */
public interface OperationManager {

	public NodeCollector createRoot(Query path, TreeNode root);

	public NodeCollector createChild(NodeCollector root, int i, Token tok);

	public NodeCollector hook(NodeCollector root, NodeCollector child);

	public NodeCollector substitute(NodeCollector nc, TreeNode root);

	public NodeCollector cut(NodeCollector[] ncs);

	public NodeCollector join(NodeCollector[] ncs, NodeCollector child);
	
	public NodeCollector clone(NodeCollector nc);

	public NodeCollector[] clone(NodeCollector[] ncs);

	public void evaluate(Vertex vertex);
	
	/**
	 * batch treatment of {@link #evaluate(Vertex)} invocations.
	 */
	public void evaluate(Vertex[] v);
	
}
