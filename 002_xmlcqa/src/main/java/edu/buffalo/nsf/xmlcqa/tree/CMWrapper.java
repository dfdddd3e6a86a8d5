package edu.buffalo.nsf.xmlcqa.tree;

import java.util.Collection;

/**
 * Framework for building chains of CollectionManagers.
 * Often we don't need to modify the semantics of
 * a basic CollectionManager, but rather augment its
 * functionality, or change some of its implementation.
 * In such cases, it is most convenient to apply a 
 * "decorator" pattern: every operation is delegated
 * to the wrapped CM unless a subclass overrides it.
 *  
 * @see StatCM
 * 
 */
public class CMWrapper extends CollectionManager {

	/**
	 * The wrapped manager. MultiCM reassigns it, so subclasses must read it on every call and
	 * never cache it.
	 */
	protected CollectionManager cm;

	/**
	 * Operations not overridden in a subclass reach this manager unchanged.
	 */
	public CMWrapper(CollectionManager cm) {
		this.cm = cm;
	}

	public Collection empty() {
		return cm.empty();
	}

	public Collection clone(Collection col) {
		return cm.clone(col);
	}
	
	public Collection add(Collection dst, Collection src) {
		return cm.add(dst, src);
	}
	
	public Collection add(Collection dst, TreeNode node) {
		return cm.add(dst, node);
	}
	
	public Collection cut(Collection dst, Collection src) {
		return cm.cut(dst, src);
	}

}
