/*
 * Subclass of CQA whose periodic evaluation step also pushes evaluation forward from each
 * registered remembered vertex, along outgoing edges into registered targets.
 */
package edu.buffalo.nsf.xmlcqa.graph;

import edu.buffalo.nsf.xmlcqa.tree.OperationManager;

public class FloodCQA extends CQA {

	public FloodCQA(OperationManager mgr) {
		super(mgr);
	}

	public FloodCQA(OperationManager mgr, int threshold) {
		super(mgr, threshold);
	}

	protected Vertex[] semiForce(Vertex[] next, Vertex[] mem) {
		// register new
		for (int i = 0; i < next.length; i++)
			next[i].register();
		// evaluate gently old
		for (int i = 0; i < mem.length; i++)
			if (mem[i].isRegistered())
				mgr.evaluate(mem[i]);
		for (int i = 0; i < mem.length; i++)
			if (mem[i].isRegistered())
				floodGentleEvaluation(mem[i], mgr);
		// copy new
		mem = snapshot(next, mem);
		// unregister new
		for (int i = 0; i < next.length; i++)
			next[i].unregister();
		return next;
	}

	/**
	 * Recursion stops at any vertex whose domain would cause cloning. From an evaluated vertex it
	 * continues only into targets that are still registered.
	 */
	private void floodGentleEvaluation(Vertex v, OperationManager mgr) {
		if (!v.willCauseCloning()) { // only evaluate where no cloning is caused
			mgr.evaluate(v);
			for (Edge e = v.out; e != null; e = e.nextOut)
				
				if (e.to.isRegistered()) // continue along registered targets
					floodGentleEvaluation(e.to, mgr);
		}
	}
}
