package edu.buffalo.nsf.xmlcqa.tree;

import edu.buffalo.nsf.xmlcqa.data.query.Query;
import edu.buffalo.nsf.xmlcqa.data.stream.Token;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenStream;

import java.util.Collection;

/**
 * A very simple wrapping object evaluating a single query
 * over a stream of {@link Token}s.
 * 
 */
public class QueryAnswer {
	/**  operation manager that governs driver's behavior */
	private OperationManager mgr;
	
	public QueryAnswer(OperationManager mgr) {
		this.mgr = mgr;
	}
	
	/**
	 * The first token becomes the root. The answer is the node collection of the last path step.
	 */
	public Collection compute(TokenStream ts, Query q) { 
		// the streams are assumed to represent checked documents
		Token tok = ts.next();
		tok.getTag();
		TreeNode root = new TreeNode(tok);
		NodeCollector main = mgr.createRoot(q, root);
		return compute(ts, main)
					.getNodes(q.length-1);
	}
	
	/**
	 * Reads until the current element's closing token or the stream's end. Opening tokens recurse,
	 * so a child's subtree is complete before it is hooked.
	 */
	protected NodeCollector compute(TokenStream ts, NodeCollector parent) {
		int i = 0;
		Token t = null;
		NodeCollector curr = null;
		while(ts.hasNext() && (t = ts.next()) != Token.CLOSING_TOKEN) {
			curr = mgr.createChild(parent, i++, t);
			if(t.isOpening())
				curr = compute(ts, curr);
			// hook may return a different collector, so parent is reassigned.
			parent = mgr.hook(parent, curr);
		}
		return parent;
	}
}
