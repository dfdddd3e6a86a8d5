/*
 * Every operation ignores its arguments and returns the one collection taken from the given
 * manager's empty() at construction, so callers always get that same shared instance back.
 */
package edu.buffalo.nsf.xmlcqa.tree;

import java.util.Collection;

public class DummyCM extends CollectionManager {
	
	private Collection EMPTY;
	
	public DummyCM(CollectionManager cm) {
		EMPTY = cm.empty();
	}
	
	public Collection empty() {
		return EMPTY;
	}

	public Collection clone(Collection col) {
		return EMPTY;
	}
	
	public Collection add(Collection dst, Collection src) {
		return EMPTY;
	}
	
	public Collection add(Collection dst, TreeNode node) {
		return EMPTY;
	}
	
	public Collection cut(Collection dst, Collection src) {
		return EMPTY;
	}
}
