/*
 * Computes the minimal edit cost that makes an element's subtree fit the DTD, using integer cost
 * vectors over each content model's NDFA states. It reads the token stream recursively: each child
 * yields a repair cost and a deletion size. The parent's vector then either keeps and repairs that
 * child or deletes it, and is finally closed under minimal insertion costs.
 */
package edu.buffalo.nsf.xmlcqa.graph;

import edu.buffalo.nsf.xmlcqa.Constants;
import edu.buffalo.nsf.xmlcqa.data.dtd.DTD;
import edu.buffalo.nsf.xmlcqa.data.dtd.NDFA;
import edu.buffalo.nsf.xmlcqa.data.dtd.Tag;
import edu.buffalo.nsf.xmlcqa.data.stream.Token;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenStream;

public class RestaurationAutomaton implements Constants {
	
	/**
	 * These are indices into the two-element results: REP is the repair cost, and DEL is the
	 * deletion size, meaning the root plus every opening and text token.
	 */
	private static final int REP = 0;
	private static final int DEL = 1;
	private static final int SIZE = 1;
	
	/**
	 * Reads the root token itself, so the stream must be positioned on it.
	 */
	public static int dist(TokenStream ts, DTD dtd) {
		return dist(ts, dtd, ts.next().getTag())[REP];
	}
	
	protected static int[] clearState(int[] states) {
		for (int i = 0; i < states.length; i++)
			states[i] = INF;
		return states;
	}

	/**
	 * Only state 0 starts at cost 0. The in-place min-cost pass then gives each other state its
	 * cheapest insertion cost from there.
	 */
	protected static int[] startState(NDFA def, DTD dtd) {
		int[] start = clearState(new int[def.getStateCount()]);
		start[0] = 0;
		multiply(start, def.getMinCostDelta(dtd), start);
		return start;
	}
	
	private static int[] distEmpty(TokenStream ts, Tag root) {
		int[] res = new int[2];
		// Starts at 1 for the root; every opening and text token inside adds one more, to the
		// deletion size and to the repair cost alike.
		res[DEL] = 1;
		int paren = 1;
		Token t = null;
		while (paren > 0 && ts.hasNext()) {
			t = ts.next();
			switch (t.getType()) {
			case Token.OPENING:
				paren++;
				res[REP]++;
				res[DEL]++;
				break;
			case Token.CLOSING:
				paren--;
				break;
			case Token.TEXT:
				res[REP]++;
				res[DEL]++;
				break;
			default:
				break;
			}
		}
		return res;
	}
	private static int[] dist(TokenStream ts, DTD dtd, Tag root) {
		NDFA def = dtd.getDefinition(root);
		if (def == NDFA.EPSILON)
			return distEmpty(ts, root);
		
		boolean[] finalStates = def.getFinalStates();
		
		int[] curr = startState(def, dtd);
		int[] next = clearState(new int[def.getStateCount()]);
		
		int[] swap = null;
		int[] res = new int[2];
		// Starts at 1 for the root, and each child's deletion size is added in the loop.
		res[DEL] = 1;
		
		Token t = null;
		while (ts.hasNext() && (t = ts.next()) != Token.CLOSING_TOKEN) {
			// A text token is a one-node child under PCDATA: kept at no cost where the content
			// allows it, else deleted at cost 1.
			int[] child = t.isText() ? new int[] {0, 1} : dist(ts, dtd, t.getTag());
			
			consume(def, dtd, t.getTag(), curr, next, child[REP], child[DEL]);
			
			res[DEL] += child[DEL];
			
			swap = curr;
			curr = next;
			next = clearState(swap);
		}
		
		res[REP] = scalarMultiply(finalStates, curr);
		return res;
	}
	
	protected static void consume(NDFA def, DTD dtd, Tag t, int[] curr, int[] next, 
			int rep, int size) {
		multiply(curr, def.getDelta()[t.ID], rep, size, next);
		multiply(next, def.getMinCostDelta(dtd), next);
	}

	/**
	 * A target state either deletes the child, staying at prev[i]+size, or follows a tag
	 * transition from some j at prev[j]+rep. For example, prev[i]=3 with size=2 against prev[j]=1
	 * with rep=0 gives 1.
	 */
	protected static void multiply(int[] prev, boolean[][] delta, int rep,
			int size, int[] next) {
		for (int i = 0; i < next.length; i++) {
			next[i] = add(prev[i], size);
			for (int j = 0; j < prev.length; j++) {
				if (delta[j][i] && next[i] > add(prev[j], rep))
					next[i] = prev[j] + rep;
			}
		}
	}
	
	protected static int add(int a, int b) {
		return ((a == INF || b == INF) ? INF : a + b);
	}

	/**
	 * Relaxes next through minimal insertion paths. When prev and next are the same array, lowered
	 * values are seen by later states in the same pass.
	 */
	protected static void multiply(int[] prev, int[][] minCostDelta, int[] next) {
		for (int i = 0; i < next.length; i++)
			for (int j = 0; j < prev.length; j++)
				if (next[i] > add(prev[j], minCostDelta[j][i]))
					next[i] = prev[j] + minCostDelta[j][i];
	}

	protected static int scalarMultiply(boolean[] finalStates, int[] states) {
		// Returns INF when no final state is reachable.
		int result = INF;
		for (int i = 0; i < finalStates.length; i++)
			if (finalStates[i] && result > states[i])
				result = states[i];
		return result;
	}
}
