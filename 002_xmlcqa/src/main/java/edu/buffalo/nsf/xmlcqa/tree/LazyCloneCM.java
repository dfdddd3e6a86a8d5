package edu.buffalo.nsf.xmlcqa.tree;

import edu.buffalo.nsf.xmlcqa.util.Profiler;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/**
 * This CollectionManager makes cloning lazy: collections
 * are CollectionConcat instances made of a shared "inner"
 * part, frozen at the end of each session, and a private
 * "active" part that receives all modifications.
 * Cloning only copies the active part.
 *
 */
public class LazyCloneCM extends CMWrapper {

	/**
	 * Iterates inner, then active. Size is the sum of both parts, and every addition goes to
	 * active.
	 */
	public static class CollectionConcat extends AbstractCollection{

		/**
		 * contents gathered in earlier sessions, shared among clones.
		 */
		private Collection inner;
		/**
		 * contents added during the current session.
		 */
		private Collection active;
		
		/** 
		 * number of the processing session; incremented by
		 * {@link CollectionConcat#nextSession}.
		 */
		private int session;
		
		final LazyCloneCM outer;
		
		/**
		 * Both parts come from the wrapped manager, which must yield modifiable collections.
		 */
		public CollectionConcat(LazyCloneCM cm) {
			this.outer = cm;
			this.session = 0;
			inner = cm.cm.empty();
			active = cm.cm.empty();
		}
	
		/**
		 * Inner is shared by reference and only active is copied, so cloning costs only the
		 * current session's additions.
		 */
		public CollectionConcat(LazyCloneCM cm, CollectionConcat col) {
			this.outer = cm;
			this.session = 0;
			inner = col.inner;
			active = cm.cm.clone(col.active);
			session = col.session;
		}
	
		/**
		 * cuts only the active parts of the two collections.
		 */
		public CollectionConcat cut(CollectionConcat col) {
			// Only the active parts are intersected, so nodes already in inner are kept.
			active = outer.cm.cut(active, col.active);
			return this;
		}
		
		public void nextSession() {
			Profiler.start();
			// Folds active into a copy of inner, which clones may share, and starts an empty
			// active. session counts these folds.
			inner = outer.cm.add(outer.cm.clone(inner), active);
			active = outer.cm.empty();
			session++;
			Profiler.stop("LazyCloneCM.CollectionConcat.nextSession");
		}
		
		public int size() {
			return inner.size() + active.size();
		}

		public Iterator iterator() {
			// With an empty inner the active iterator is enough.
			if(inner.isEmpty())
				return active.iterator();
			// IteratorConcat is an inner class and needs an enclosing LazyCloneCM instance.
			return outer.new IteratorConcat(inner, active);
		}

		public boolean add(Object o) {
			return active.add(o);
		}

		public boolean addAll(Collection col) {
			return active.addAll(col);
		}

	}
	
	private class IteratorConcat
			implements Iterator {
		
		private Iterator inner, active, current;
	
		public IteratorConcat(Collection inner, Collection active) {
			this.inner = inner.iterator();
			this.active = active.iterator();
			current = this.inner;
		}
		
		public void remove() {
			current.remove();
		}
	
		public boolean hasNext() {
			return current.hasNext();
		}
	
		public Object next() {		
			Object next = current.next();
			// Switches to active right after the last inner element, so hasNext reflects active.
			// This needs a non-empty inner, which iterator() ensures.
			if(!current.hasNext() && current == inner)
				current = active;
			return next;
		}
	}

	
	public LazyCloneCM(CollectionManager cm) {
		super(cm);
	}

	public Collection empty() {
		Profiler.start();
		return (Collection) Profiler.stop(new CollectionConcat(this), "LazyConcatCM.empty()"); 
	}

	/**
	 * src is expected to be a CollectionConcat instance.
	 */
	public Collection clone(Collection src) {
		// Throws ClassCastException unless src is a CollectionConcat.
		Profiler.start();
		return (Collection) Profiler.stop(new CollectionConcat(this, ((CollectionConcat) src)), "LazyConcatCM.clone()");
	}

	public Collection add(Collection dst, Collection src) {
		Profiler.start();
		dst.addAll(src);
		Profiler.stop("LazyConcatCM.add()");
		return dst;
	}
	
	public Collection add(Collection dst, TreeNode node) {
		Profiler.start();
		dst.add(node);
		Profiler.stop("LazyConcatCM.add()");
		return dst;
	}

	public Collection cut(Collection dst, Collection src) {
		Profiler.start();
		// Both arguments must be CollectionConcat instances.
		return (Collection) Profiler.stop(
				 ((CollectionConcat)dst).cut((CollectionConcat) src)
				,"LazyCloneCM.cut()");
	}

}
