package edu.buffalo.nsf.xmlcqa.tree;

import edu.buffalo.nsf.xmlcqa.graph.Vertex;

/** 
 * Evaluates the registered vertices only when they share one domain,
 * then starts a new session on the {@link LazyCloneCM.CollectionConcat}
 * collections of that domain's values.
 */
public class OperationManager4
	extends OperationManager2 {

	public OperationManager4(CollectionManager cm) {
		super(cm);
	}

	public void evaluate(Vertex[] v) {
		// A batch whose registered vertices span several domains is not evaluated.
		if(isUniform(v)) {
			super.evaluate(v);
			nextSession(v);
		}
	}
	
	private void nextSession(Vertex[] v) {
		Vertex domain = findActiveDomain(v);
		if(domain == null)
			return; // no registered vertex, so nothing was evaluated
		// Every node collection of the domain's values must be a LazyCloneCM.CollectionConcat.
		for(int i = 0; i < domain.value.length; i++)
			for(int j = 0; j < domain.value[i].getPath().length; j++)
				((LazyCloneCM.CollectionConcat)
						domain.value[i].getNodes(j)).nextSession();				
	}
	
	private Vertex findActiveDomain(Vertex[] v) {
		for(int i = 0; i < v.length; i++)
			if(v[i].isRegistered())
				return v[i].domain;	
		return null; // no registered vertex
	}
	
	/**
	 * True when every registered vertex shares the first registered one's domain. Also true when
	 * none is registered.
	 */
	public boolean isUniform(Vertex[] v) {
		Vertex domain = findActiveDomain(v);
		for(int i = 0; i < v.length; i++)
			if(v[i].isRegistered() && v[i].domain != domain)
				return false;
		return true;
	}
}
