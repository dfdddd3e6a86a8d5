/*
 * Evaluates a batch in two passes over one MultiCM. Registered vertices that won't cause cloning
 * are evaluated with the first manager. The remaining registered, unevaluated ones are evaluated
 * with the second, and then the first becomes active again.
 */
package edu.buffalo.nsf.xmlcqa.tree;

import edu.buffalo.nsf.xmlcqa.graph.Vertex;

public class OperationManager3
	extends OperationManager2 {

	public OperationManager3(
			CollectionManager regCM, CollectionManager cutCM
		) {
		super(new MultiCM(new CollectionManager[] {regCM, cutCM}));
	}
	
	private void switchToRegCM() {
		((MultiCM) cm).setActiveCM(0);
	}

	private void switchToCutCM() {
		((MultiCM) cm).setActiveCM(1);
	}
	
	public void evaluate(Vertex[] v) {
		for(int i = 0; i < v.length; i++)
			if(v[i].isRegistered() && !v[i].willCauseCloning())
				evaluate(v[i]);
		evaluateCloneProne(v);
	}

	private void evaluateCloneProne(Vertex[] v) {
		switchToCutCM();
		for(int i = 0; i < v.length; i++)
			if(v[i].isRegistered()  && !v[i].isEvaluated())
				evaluate(v[i]);
		switchToRegCM();
	}
}
