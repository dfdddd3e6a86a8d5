package edu.buffalo.nsf.xmlcqa.tree;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Creates and manipulates the collections of TreeNodes
 * held by a {@link NodeCollector} (e.g. see {@link NodeCollector2}).
 * NodeCollectors implementations are encouraged to
 * configure a CollectionManager, when special needs
 * are required from particular Collection instances.
 * 
 * @see NodeCollector2
 *  
 */
public abstract class CollectionManager {
	
	public static final CollectionManager ARRAY_LIST_CM = new CollectionManager() { 
		public Collection empty() { return new ArrayList(); }
		public Collection clone(Collection col) { return new ArrayList(col); }
		/**
		 * create new collection object from <code>src</code>
		 * copying its contents; <code>dst</code> is ignored.
		 */
		public Collection copy(Collection dst, Collection src) {
			return clone(src);
		}
  };
			
	public abstract Collection empty();

	/**
	 * Relies on empty() returning a new, modifiable collection. A subclass whose empty() returns a
	 * shared instance must override this.
	 */
	public Collection clone(Collection col) {
		Collection res =  empty();
		res.addAll(col);
		return res;
	}

	/**
	 * Changes dst in place. Callers must store the returned collection, because wrapping managers
	 * may return a different one.
	 */
	public Collection add(Collection dst, Collection src) {
		dst.addAll(src);
		return dst;
	}
	
	public Collection add(Collection dst, TreeNode node) {
		dst.add(node);
		return dst;
	}
	
	/**
	 * keep in <code>dst</code> only the elements also
	 * contained in <code>src</code>.
	 */
	public Collection cut(Collection dst, Collection src) {
		// Keeps duplicates of dst that occur in src. Order is that of dst.
		dst.retainAll(src);
		return dst;
	}
}
