package edu.buffalo.nsf.hippo.util;

import java.util.Stack;

/**
 * A stack that can be trimmed when it expands beyond a given threshold.
 */
public class TrimmableStack extends Stack {

	/**
	 * keep the compiler generated ID here.
	 */
	private static final long serialVersionUID = -7127480159804624857L;
	/**
	 * When the stack reaches above this maximum size, it will be trimmed to the
	 * size below.
	 */
	protected int maxSize;
	/**
	 * The nominal size of the stack, which is used as the trim size.
	 */
	protected int nomSize;

	/**
	 * Instantiate a trimmable stack with the desired max and trim size.
	 * 
	 * @param nomSize
	 *            the nominal size. A stack will be trimmed to this size.
	 * @param maxSize
	 *            the maximum size. A stack will be trimmed when it exceeds
	 *            this size.
	 */
	public TrimmableStack(int nomSize, int maxSize) {
		// A smaller maxSize is raised to nomSize so that every trim removes at least one element.
		if (maxSize < nomSize)
			maxSize = nomSize;
		this.maxSize = maxSize;
		this.nomSize = nomSize;
	}

	public Object push(Object o) {
		Object result = super.push(o);
		// removeRange drops the oldest, bottom elements and keeps the nomSize newest. With nomSize
		// 3 and maxSize 5, the sixth push leaves the last three.
		if (size() > maxSize)
			removeRange(0, size() - nomSize);
		return result;
	}
}
