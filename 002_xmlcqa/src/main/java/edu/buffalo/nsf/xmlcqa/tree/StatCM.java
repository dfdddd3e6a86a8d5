/*
 * Decorates another manager and times each delegated call with System.currentTimeMillis, adding
 * the elapsed milliseconds to a per-operation total. Every public operation calls start before
 * delegating and stop on the result. toString reports the totals in seconds.
 */
package edu.buffalo.nsf.xmlcqa.tree;

import java.util.Collection;

/**
 * CollectionManager that delegates to another one (<code>cm</code>)
 * and records the time spent in each basic operation.
 *
 */
public class StatCM
	extends CollectionManager {

	private CollectionManager cm;

	private static final int EMPTY = 0;
	private static final int CLONE = 1;
	private static final int COPY = 2;
	private static final int ADD = 3;
	private static final int CUT = 4;
	
	private long[] stat = new long[5];
	/**
	 * measure is a stack of start times indexed by open: start pushes and stop pops, so nested
	 * timed calls pair up, at most ten deep.
	 */
	private long[] measure = new long[10];
	private int open = 0;
	
	private void start() {
		measure[open++] = System.currentTimeMillis();
	}

	/**
	 * Adds the time since the matching start to stat[statNo] and returns res unchanged; for
	 * example, a start at 1000 ms and a stop at 1003 ms add 3.
	 */
	private Collection stop(Collection res, int statNo) {
		stat[statNo] += System.currentTimeMillis() - measure[--open];
		return res;
	}
	
	/**  resets the collected statistics */
	public void init() {
		// Only the totals are cleared; open and any pending start times stay as they are.
		for(int i = 0; i < stat.length; i++)
			stat[i] = 0L;
	} 
	
	public StatCM(CollectionManager cm) {
		this.cm = cm;
	}
	
	public Collection empty() {
		start();
		return stop(cm.empty(), EMPTY);
	}

	public Collection clone(Collection col) {
		start();
		return stop(cm.clone(col), CLONE);
	}
	
	public Collection add(Collection dst, Collection src) {
		start();
		return stop(cm.add(dst, src), ADD);
	}
	
	public Collection add(Collection dst, TreeNode node) {
		start();
		return stop(cm.add(dst, node), ADD);
	}
	
	public Collection cut(Collection dst, Collection src) {
		start();
		return stop(cm.cut(dst, src), CUT);
	}
	
	public String toString() {
		// Totals are kept in milliseconds, so dividing by 1000d prints seconds: 2500 ms appears as
		// 2.5.
		return new StringBuffer("StatCM:[empty = ")
				.append(stat[EMPTY] / 1000d)
		.append(", clone = ")
		.append(stat[CLONE] / 1000d)
		.append(", ")
		.append("copy = ")
		.append(stat[COPY] / 1000d)
		.append(", ")
		.append("add = ")
		.append(stat[ADD] / 1000d)
		.append(", ")
		.append("cut = ")
		.append(stat[CUT] / 1000d)
		.append(", ")
		.append("total = ")
		.append((stat[EMPTY] + stat[CLONE] + stat[COPY] + stat[ADD] + stat[CUT]) / 1000d)
		.append(']')		
				.toString();
	}
}
