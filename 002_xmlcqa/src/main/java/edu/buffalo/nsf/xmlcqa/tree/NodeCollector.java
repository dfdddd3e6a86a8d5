/*
 * Gives read access to a collector's query path, root node and per-step node collections.
 */
package edu.buffalo.nsf.xmlcqa.tree;

import edu.buffalo.nsf.xmlcqa.data.query.Query;

import java.util.Collection;

public interface NodeCollector {

	public Query getPath();

	public TreeNode getRoot();

	public Collection getNodes(int i);
	
}
