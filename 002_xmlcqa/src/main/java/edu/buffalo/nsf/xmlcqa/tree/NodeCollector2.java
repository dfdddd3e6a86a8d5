package edu.buffalo.nsf.xmlcqa.tree;

import edu.buffalo.nsf.xmlcqa.data.query.Axis;
import edu.buffalo.nsf.xmlcqa.data.query.Query;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * A NodeCollector maps each step of the query path
 * to the collection of {@link TreeNode}s below
 * <code>root</code> that match the path up to that step.
 *
 */
public class NodeCollector2
	implements NodeCollector {

	/**
	 * the query path whose steps index <code>nodes</code>
	 */
	protected Query path; 

	/**
	 * the {@link TreeNode} this collector was built for
	 */
	protected TreeNode root; 

	/**
	 * the most recently hooked child of <code>root</code>
	 */
	protected TreeNode child;

	/**
	 * per path step, the nodes collected for the hooked
	 * children so far
	 */
	protected Collection[] nodes;
	
	/**
	 * per path step, the nodes collected from the
	 * previously hooked siblings
	 */
	protected Collection[] offspring; 
	
	/** 
	 * determines how the collections of this NodeCollector
	 * are created and manipulated
	 */
	protected CollectionManager cm;
	
	public NodeCollector2(CollectionManager cm) {
		this.cm = cm;
	}
	
	/**
	 * One empty collection per step. If step 0 is reflexive, root matches it and, through add,
	 * every directly following reflexive step.
	 */
	public NodeCollector2(CollectionManager cm, Query path, TreeNode root) {
		this(cm);
		this.path = path;
		nodes = new Collection[path.length];
		for(int i = 0; i < path.length; i++)
			nodes[i] = cm.empty();
		this.root = root; 
		if(path.step[0].axis.isRefl())
			add(0, nodes, root);
	}

	private NodeCollector2(NodeCollector2 nc) {
		this(nc.cm);
		path = nc.path;
		root = nc.root;
		nodes = new Collection[path.length];
		for(int i = 0; i < path.length; i++)
			nodes[i] = cm.clone(nc.nodes[i]);
		if(nc.child != null){
			child = nc.child;
			offspring = new Collection[path.length];
			for(int i = 0; i < path.length; i++)
				offspring[i] = cm.clone(nc.offspring[i]);
		}
	}
	
	/**
	 * Rebases nc's nodes onto a new root. child and offspring stay unset.
	 */
	public NodeCollector2(NodeCollector2 nc, TreeNode root) {
		this(nc.cm);
		path = nc.getPath();
		this.root = root;
		nodes = new Collection[path.length];
		for(int i = 0; i < path.length; i++) 
			nodes[i] = substitute(nc.getNodes(i), root);
	}
	
	protected Collection substitute(Collection nodes, TreeNode root) {
		if(nodes.isEmpty())
			return cm.empty();
		Collection result = cm.empty();
		Iterator iter = nodes.iterator();
		while(iter.hasNext()) { 
			TreeNode node = (TreeNode) iter.next();
			result = cm.add(result, node.substitute(root));
		}
		return result;
	}
	
	public Query getPath() {
		return path;
	}
	
	public TreeNode getRoot() {
		return root;
	}
	
	public Collection getNodes(int i) {
		return nodes[i];
	}
	
	public NodeCollector cloneNC() {
		return new NodeCollector2(this);
	}
	
	protected void add(int i, Collection[] ns, TreeNode node) {
		do {
			// Both indexes use the old i, because the left index is evaluated before the
			// increment. The node is carried into each following reflexive step. E.g. with steps 2
			// and 3 reflexive, add(1, ...) fills steps 1, 2 and 3.
			ns[i] = cm.add(ns[i++], node);
		} while(i<path.length && path.step[i].axis.isRefl());
	}

	protected void add(int i, Collection[] ns, Collection c) {
		do {
			ns[i] = cm.add(ns[i++], c);
		} while(i<path.length && path.step[i].axis.isRefl());
	}
	
	protected void initOffspring(NodeCollector sibling) {
			child = sibling.getRoot();
			offspring = new Collection[path.length];
			for(int i = 0; i < path.length; i++) 
				offspring[i] = cm.clone(sibling.getNodes(i)); 
	}
	

	/**
	 * Replaces <code>offspring</code> by the nodes of the new
	 * sibling, extended along LEFT axis steps matched by the
	 * previous <code>child</code>, and makes the sibling's root
	 * the new <code>child</code>.
	 */
	protected void joinOffspring(NodeCollector sibling) {
		// Descending order keeps offspring[i-1] holding the previous sibling's nodes while step i
		// reads it.
		for(int i = path.length-1; i >= 0; i--) {
			offspring[i] = cm.clone(sibling.getNodes(i));
			if(path.step[i].axis.getBaseAxis() == Axis.LEFT &&
					path.step[i].test(child))
				if (i>0)
					add(i, offspring, offspring[i-1]);
				else 
					add(i, offspring, child);
		}
		child = sibling.getRoot();
	}
	

	/**
	 * Adds to <code>nodes</code> the matches of CHILD axis
	 * steps reached through the current <code>child</code>.
	 * Invoked from {@link #hookOffspring}.
	 */
	protected void hookNewOffspring() {
		// A CHILD step matches child when child passes its test and the parent matched the
		// previous step.
		for(int i = path.length-1; i >= 0; i--)
			if(path.step[i].axis.getBaseAxis() == Axis.CHILD &&
					path.step[i].test(child))
				if (i>0)
					add(i, nodes, offspring[i-1]);
				else 
					add(i, nodes, child);
	}
	
	protected void hookOffspring(NodeCollector2 sibling) {
		// The first hooked child initialises offspring. Later ones are joined to the previous
		// sibling.
		if(child == null)
			initOffspring(sibling);
		else 
			joinOffspring(sibling);
		hookNewOffspring();
	}

	/**
	 * releases the sibling state, allowing it to be freed
	 * from memory. */
	public void dropOffspring() {
		offspring = null;
		child = null;
	}
	
	public void cut(NodeCollector2 nc) {
		// Roots are compared by identity. Steps are then intersected one by one.
		if(root != nc.root) {
			throw new IllegalArgumentException("Incompatibe Node Collectors.");
		}
		for(int i = 0; i < path.length; i++)
			nodes[i] = cm.cut(nodes[i], nc.nodes[i]);
	}

	public String toString() {
		return new StringBuffer("NC")
			.append(Arrays.asList(nodes))
			.toString();
	}
}
