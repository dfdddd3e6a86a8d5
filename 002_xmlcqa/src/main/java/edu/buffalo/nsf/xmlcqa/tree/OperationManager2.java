/*
 * Implements these operations on NodeCollector2 objects whose collections come from the given
 * CollectionManager. Evaluating a vertex first evaluates the sources of its incoming edges. It
 * then fills an array of collectors edge by edge and stores that array on every vertex chained
 * from the domain.
 */
package edu.buffalo.nsf.xmlcqa.tree;

import edu.buffalo.nsf.xmlcqa.data.query.Query;
import edu.buffalo.nsf.xmlcqa.data.stream.Token;
import edu.buffalo.nsf.xmlcqa.graph.Edge;
import edu.buffalo.nsf.xmlcqa.graph.Vertex;

public class OperationManager2
	implements OperationManager {

	
	protected CollectionManager cm; // abstracts the character of NodeCollectors
	
	public OperationManager2(CollectionManager cm) {
		this.cm = cm;
	}
	
	public NodeCollector createRoot(Query path, TreeNode root) { 
		return new NodeCollector2(cm, path, root);
	}

	public NodeCollector createChild(NodeCollector root, int i, Token tok) {
		return new NodeCollector2(cm, root.getPath(), root.getRoot().getChild(i, tok));
	}
	
	/**
	 * Hooks the collector of a child node into the collector
	 * of its parent; the parent collector is modified and returned.
	 */
	public NodeCollector hook(NodeCollector root, NodeCollector child) {
		((NodeCollector2) root).hookOffspring((NodeCollector2) child);
		return root;
	}
	
	public NodeCollector substitute(NodeCollector nc, TreeNode root) {
		return new NodeCollector2((NodeCollector2) nc, root);
	}
	
	/**
	 * Cuts each distinct collector into the first one in place, skipping entries identical to it,
	 * then drops its sibling state; ncs must not be empty.
	 */
	public NodeCollector cut(NodeCollector[] ncs) {
		NodeCollector2 nc = (NodeCollector2) ncs[0];
		for(int i = 1; i < ncs.length; i++)
			if(ncs[i] != nc)
				nc.cut((NodeCollector2) ncs[i]);
		nc.dropOffspring(); 		
		return nc;
	}
	
	/**
	 * True for an empty array, or when every entry is the very same object as the first.
	 */
	protected boolean uniform(NodeCollector[] ncs) {
		if(ncs.length == 0)
			return true;
		for(int i = 1; i < ncs.length; i++)
			if(ncs[i] != ncs[0])
				return false;
		return true;
	}

	/**
	 * A single shared collector needs only one hook. Otherwise the child is hooked into each
	 * distinct collector and each result is cut into the first, which hook returns unchanged as
	 * ncs[0].
	 */
	public NodeCollector join(NodeCollector[] ncs, NodeCollector child) {
		if(uniform(ncs))
			return hook(ncs[0], child);
		else {
			NodeCollector2 nc = (NodeCollector2) hook(ncs[0], child);
			for(int i = 1; i < ncs.length; i++)
				if(ncs[i] != nc)
					nc.cut((NodeCollector2) hook(ncs[i], child));
			return nc;
		}
	}
	
	public NodeCollector clone(NodeCollector nc) {
		return ((NodeCollector2) nc).cloneNC(); 
	}

	public NodeCollector[] clone(NodeCollector[] ncs) {
		NodeCollector[] res = new NodeCollector[ncs.length]; 
		for(int i = 0; i < res.length; i++)
			res[i] = clone(ncs[i]);
		return res;
	}

    public static class ClonningDetected extends Error {
		private static final long serialVersionUID = 5411964641491673978L;
	}
	
	public void evaluate(Vertex v) {
		if(v.isEvaluated())
			return;

		// From here on the work is done on the domain vertex, and its result is shared along its
		// nextDom chain.
		v = v.domain;
		
		int size = 0;
		Edge e = v.in;

		// First pass evaluates unevaluated sources recursively and sizes the result. E.g. an INS
		// edge, a DEL edge with a three-value source and a REP edge give 1+3+1 = 5.
		while(e != null) {
			if(!e.from.isEvaluated())
				evaluate(e.from);
			v.removeFollowingIsoDuplicates(e);
			// DEL copies all values of the source vertex
			size += (e.op == Edge.DEL) ? e.from.getValue().length : 1;
			e = e.nextIn;
		}
		
		// The second pass fills value in edge order, with i as the next free slot; it ends equal
		// to size.
		NodeCollector[] value = new NodeCollector[size];
		int i = 0;
		e = v.in;

		while(e != null) {
			switch(e.op) {
				case Edge.INS:
					// The second argument to join is a collector that the edge's dtd builds from
					// the first source collector's root and path.
					value[i++] =
						join(e.from.useValue(this),
							 e.dtd.getMT(
							 	e.from.getValue()[0].getRoot(), 
							 	e.t, 
							 	e.from.getValue()[0].getPath(), 
							 	this)
						);					
					break;
				case Edge.DEL:
					 i+= copy(value, i, e.from.useValue(this));
					break;
				case Edge.REP:
					value[i++] =
						join(e.from.useValue(this), e.child);
					break;
				default:
					break;
			}
			e = e.nextIn;
		}
		
		while(v != null) {
			v.setValue(value);
			v.dropIncomingEdges();
			v = v.nextDom;
		}
	}
	
	/**
	 * Copies all of src into dst starting at index i and returns the count, which the DEL case
	 * adds to its index.
	 */
	private int copy(Object[] dst, int i, Object[] src) {
		System.arraycopy(src, 0, dst, i, src.length);
		return src.length;
	}
	
	public String toString() {
		return "";
	}
	
	/**
	 * Only registered vertices are evaluated, in array order.
	 */
	public void evaluate(Vertex[] v) {
		for(int i = 0; i < v.length; i++)
			if(v[i].isRegistered())
				evaluate(v[i]);
	}

}
