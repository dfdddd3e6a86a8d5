package edu.buffalo.nsf.xmlcqa.tree;

import java.util.Collection;
import java.util.HashSet;

import org.apache.commons.collections.Unmodifiable;

public class HashCutCM extends CMWrapper {

	public HashCutCM(CollectionManager cm) {
		super(cm);
	}

	/**
	 * intersects <code>col1</code> with <code>col2</code>, using a
	 * HashSet view of <code>col2</code> for the membership tests.
	 */
	public Collection cut(Collection col1, Collection col2) {
		// A HashSet turns each membership test in retainAll into a hash lookup instead of a scan
		// of col2.
		if (!(col2 instanceof HashSet))
			col2 = new HashSet(col2);
		// unmodifiable collections are copied before being changed
		if (col1 instanceof Unmodifiable)
			col1 = cm.clone(col1);
		col1.retainAll(col2);
		// Returns a fresh clone of col1, not col1 itself.
		return cm.clone(col1);
	}
}
