/*
 * Wraps a manager so that empty and cloned collections come back as unmodifiable views. Each
 * changing operation first swaps such a view for a real copy from the wrapped manager and then
 * delegates.
 */
package edu.buffalo.nsf.xmlcqa.tree;

import java.util.Collection;

import org.apache.commons.collections.Unmodifiable;
import org.apache.commons.collections.collection.UnmodifiableCollection;

/**
 * This CMWrapper ensures that the returned Collections
 * are either UnmodifiableCollection or are cloned copies
 * before being modified.
 */
public class FreezingCM extends CMWrapper {

	private Collection EMPTY;

	public FreezingCM(CollectionManager cm) {
		super(cm);
		EMPTY = freeze(cm.empty());
	}

	private Collection freeze(Collection col) {
		return UnmodifiableCollection.decorate(col);
	}

	public Collection empty() {
		return EMPTY;
	}

	public Collection clone(Collection col) {
		return freeze(col);
	}

	/**
	 * Identity checks against the shared frozen EMPTY skip work: adding EMPTY returns col1
	 * unchanged, and adding to EMPTY returns a frozen view of col2 rather than a copy.
	 */
	public Collection add(Collection col1, Collection col2) {
		if (col2 == EMPTY)
			return col1;
		if (col1 == EMPTY)
			return freeze(col2);
		if (col1 instanceof Unmodifiable)
			col1 = cm.clone(col1);
		return super.add(col1, col2);
	}

	public Collection add(Collection col, TreeNode node) {
		if (col instanceof Unmodifiable)
			col = cm.clone(col);
		return super.add(col, node);
	}

	public Collection cut(Collection col1, Collection col2) {
		if (col1 instanceof Unmodifiable)
			col1 = cm.clone(col1);
		return super.cut(col1, col2);
	}
}
