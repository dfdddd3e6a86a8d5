package edu.buffalo.nsf.xmlcqa.graph;

import edu.buffalo.nsf.xmlcqa.Constants;
import edu.buffalo.nsf.xmlcqa.data.dtd.DTD;
import edu.buffalo.nsf.xmlcqa.data.dtd.NDFA;
import edu.buffalo.nsf.xmlcqa.data.dtd.Tag;
import edu.buffalo.nsf.xmlcqa.data.query.Query;
import edu.buffalo.nsf.xmlcqa.data.stream.Token;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenStream;
import edu.buffalo.nsf.xmlcqa.tree.NodeCollector;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager;
import edu.buffalo.nsf.xmlcqa.tree.TreeNode;
import edu.buffalo.nsf.xmlcqa.util.Util;

import java.util.Collection;

/**
 * Computes query answers under a cost model of edit operations (insert, delete, replace), driving
 * one cost automaton per DTD content model over the token stream. A cost of INF means
 * infinite, that is, unreachable.
 */
public class CQA implements Constants {

	/**
	 * Manager of operations on vertex values and node collectors
	 */
	protected OperationManager mgr;

	/**
	 * Threshold indicating how often evaluation of vertices should be computed.
	 */
	protected int threshold;

	/**
	 * Constructs a new instance of the algorithm.
	 * 
	 * @param mgr
	 *            a reference to the operation manager
	 */
	public CQA(OperationManager mgr) {
		// Threshold 0 means semiForce runs after every consumed child.
		this(mgr, 0);
	}

	/**
	 * Constructs a new instance of the algorithm. The {@code threshold} is
	 * semantically the depth difference of the vertices that are being
	 * evaluated.
	 * 
	 * @param mgr
	 *            a reference to the operation manager
	 * @param threshold
	 *            the threshold indicating how often evaluations are being
	 *            computed.
	 */
	public CQA(OperationManager mgr, int threshold) {
		this.mgr = mgr;
		this.threshold = threshold;
	}

	/**
	 * The root method of the algorithm. Basically it just sets up the
	 * environment and delegates the pointer to {@code compute()}.
	 * 
	 * @param ts
	 *            a {@code TokenStream} pointing to the root
	 * @param q
	 *            the XPath query
	 * @param dtd
	 *            the DTD
	 * @return a collection of nodes which are the answers to the query.
	 */
	public Collection compute(TokenStream ts, Query q, DTD dtd) {
		// The first token is taken as the document root; the stream must not be empty.
		Token tok = ts.next();
		TreeNode root = new TreeNode(tok);
		NodeCollector parent = mgr.createRoot(q, root);

		// Only the collectors for the last query step (q.length - 1) form the answer.
		return compute(ts, dtd, parent).nc.getNodes(q.length - 1);
	}

	/**
	 * Resets the {@code states} array to infinite cost.
	 * 
	 * @param depth
	 *            the depth of the new vertices to be created
	 * @param states
	 *            an array of {@code Vertex}
	 * @return the array {@code states} after being reset
	 */
	protected Vertex[] clearState(int depth, Vertex[] states) {
		// Fresh Vertex objects are created rather than resetting old ones, so vertices still
		// referenced by edges or by mem keep their costs and values.
		for (int i = 0; i < states.length; i++) {
			states[i] = new Vertex(INF, depth, i);
		}
		return states;
	}

	/**
	 * Determines the start vertices given a root node.
	 * 
	 * @param parent
	 *            a {@code NodeCollector}
	 * @param t
	 *            the tag of the root
	 * @param dtd
	 *            the DTD
	 * @return an array of {@code Vertex 's}
	 */
	protected Vertex[] startState(NodeCollector parent, Tag t, DTD dtd) {
		NDFA def = dtd.getDefinition(t);
		// Every state starts at infinite cost at depth 0, except the start state 0.
		Vertex[] start = clearState(0, new Vertex[def.getStateCount()]);
		// State 0 costs nothing and carries the parent collector as its value; closure then
		// spreads cost from it.
		start[0] = new Vertex(0, 0, 0, parent);
		closure(start, dtd, def.getFstTagTrDelta(dtd),
				def.getFstIndTrDelta(dtd), def.getMinCostDelta(dtd),
				def.getEpsilonDelta());
		return start;
	}

	/**
	 * Adds two numbers. Addition is defined like <tt>a + b</tt>. But there is
	 * one special condition, namely everything with the infinite cost
	 * <tt>INF</tt>:
	 * <ul>
	 * <li>If either operand is infinite then the value will be infinite.</li>
	 * <li>In other cases the addition will be performed normally.</li>
	 * </ul>
	 * 
	 * @param a
	 *            the first cost
	 * @param b
	 *            the second cost
	 * @return the sum, or the infinite cost
	 */
	protected int add(int a, int b) {
		// Infinity absorbs: add(INF, 5) stays INF, so unreachable states never
		// become finite.
		return ((a == INF || b == INF) ? INF : a + b);
	}

	/**
	 * Epsilon transitions are sure to cause trouble when not taken into account
	 * correctly. You must think of them in terms of lookaheads and lookbacks.
	 * 
	 * 
	 * @param vertices
	 * @param dtd
	 * @param fstTagTrDelta
	 * @param fstIndTrDelta
	 * @param minCostDelta
	 * @param epsilonDelta
	 */
	protected void closure(Vertex[] vertices, DTD dtd,
			Tag[][][] fstTagTrDelta, int[][][] fstIndTrDelta,
			int[][] minCostDelta, boolean[][] epsilonDelta) {
		// Only one pass over all (i, j) pairs is made, so costs come straight from minCostDelta
		// rather than from repeated relaxation. Pairs marked in epsilonDelta are skipped.
		for (int i = 0; i < vertices.length; i++)
			// iterate over all vertices to update 
			// the incoming edges of each vertex
			for (int j = 0; j < vertices.length; j++) 
				// with edges coming from i
				if (!epsilonDelta[i][j]) {
					int cost = add(vertices[i].c, minCostDelta[i][j]);
					// An equal cost keeps the existing edges and adds more, so every cheapest way
					// in is kept.
					if (vertices[j].c == cost) {
						vertices[j].addIncomingIns(vertices, dtd,
								fstIndTrDelta[i][j], fstTagTrDelta[i][j]);
					} else if (vertices[j].c > cost) {
						// A strictly cheaper path replaces all earlier incoming edges.
						vertices[j].c = cost;
						vertices[j].dropIncomingEdges();
						vertices[j].addIncomingIns(vertices, dtd,
								fstIndTrDelta[i][j], fstTagTrDelta[i][j]);
					}
				}
	}

	/**
	 * Performs {@code multiply} and {@code closure}.
	 * 
	 * @param def
	 *            the NDFA
	 * @param dtd
	 *            the DTD
	 * @param t
	 *            the head
	 * @param child
	 *            the next NodeCollector
	 * @param curr
	 *            current states
	 * @param next
	 *            new states
	 * @param rep
	 *            minimal repair cost
	 * @param size
	 *            minimal deletion cost
	 */
	protected void consume(NDFA def, DTD dtd, Tag t, 
			NodeCollector child, Vertex[] curr, Vertex[] next,
			int rep, int size) {
		// Reading a child first moves through the tag's transitions, then closes over insertion
		// moves.
		multiply(curr, def.getDelta()[t.ID], rep, size, next, child);
		closure(next, dtd, def.getFstTagTrDelta(dtd), def
				.getFstIndTrDelta(dtd), def.getMinCostDelta(dtd), def
				.getEpsilonDelta());
	}

	/**
	 * Vector multiplication of the source vertices with the transition
	 * matrix of one tag.
	 * 
	 * @param prev
	 *            source vertices
	 * @param delta
	 *            adjacency matrix for one tag
	 * @param rep
	 *            minimal cost for repairs to prepare input
	 * @param size
	 *            minimal deletion 
	 * @param next
	 *            a reference to the target vertices
	 * @param child
	 *            a reference to the new NodeCollector
	 */
	protected void multiply(Vertex[] prev, boolean[][] delta, int rep,
			int size, Vertex[] next, NodeCollector child) {
		for (int i = 0; i < next.length; i++) { // iterate over the target vertices
			// The default path for each target deletes the child subtree, costing size. For
			// example, prev[i].c = 2 and size = 3 gives 5.
			next[i].c = add(prev[i].c, size);
			next[i].addIncomingDel(prev[i]);
			for (int j = 0; j < prev.length; j++)
				// iterate over source vertices
				if (delta[j][i]) {
					// Replacing, that is keeping the child via transition j->i, costs rep. With
					// prev[j].c = 1 and rep = 1 the cost is 2, which beats 5 and drops the DEL
					// edge.
					int cost = add(prev[j].c, rep); // how much would it cost to go to us?
					if (next[i].c == cost) // if equal append edge
						next[i].addIncomingRep(prev[j], child);
					else if (next[i].c > cost) { // if less we need to clear
						next[i].c = cost;
						next[i].dropIncomingEdges();
						next[i].addIncomingRep(prev[j], child);
					}
				}
		}
	}

	/**
	 * Snapshot copies the vertex references of the current state into
	 * {@code mem}.
	 * 
	 * @param curr
	 * @param mem
	 * @return {@code mem}
	 */
	protected Vertex[] snapshot(Vertex[] curr, Vertex[] mem) {
		// Copies references only; mem must be at least as long as curr, and it is filled in place.
		for (int i = 0; i < curr.length; i++)
			mem[i] = curr[i];
		return mem;
	}

	/**
	 * The evaluation approach
	 * 
	 * @param next
	 * @param mem
	 * @return
	 */
	protected Vertex[] evaluate(Vertex[] next, Vertex[] mem) {
		// Depth here is the child count set by clearState(i + 1, ...), so the difference counts
		// children consumed since the last snapshot. For example, with threshold 3, mem at 0 and
		// next at 2, nothing is evaluated.
		int currDepth = next[0].depth;
		int memDepth = mem[0].depth;
		if (currDepth - memDepth < threshold)
			return next;
		// semiForce registers next, evaluates mem, copies next into mem in place, and then
		// unregisters next; the caller's mem array sees the new vertices.
		return semiForce(next, mem);
	}

	/**
	 * Registers the new vertices, evaluates the remembered ones and
	 * unregisters the new vertices again.
	 * 
	 * @param next
	 * @param mem
	 * @return {@code next}
	 */
	protected Vertex[] semiForce(Vertex[] next, Vertex[] mem) {
		// register new
		for (int i = 0; i < next.length; i++)
			next[i].register();
		// evaluate old
		mgr.evaluate(mem);
		// copy new
		mem = snapshot(next, mem);
		// unregister new
		for (int i = 0; i < next.length; i++)
			next[i].unregister();
		return next;
	}

	/**
	 * {@code Result} is a kind of container class storing three values:
	 * <ul>
	 * <li>size: the minimal number of symbols that have to be deleted to be
	 * target to newly appear in the answer set</li>
	 * <li>rep: repair costs</li>
	 * <li>nc: reference to new node collector</li>
	 * </ul>
	 */
	protected class Result {

		int size;
		int rep;
		NodeCollector nc;

		/**
		 * Instance with initial (neglectable) values
		 */
		public Result() {
			this(0, 0, null);
		}

		public Result(int size, int rep, NodeCollector nc) {
			this.size = size;
			this.rep = rep;
			this.nc = nc;
		}
	}

	/**
	 * Computes the number of symbols to be deleted until a new stable state has
	 * been reached.
	 * 
	 * @param ts
	 *            a stream pointing to a new root
	 * @param parent
	 *            the node collector of the new root
	 * @return a {@code Result} object with size > 0
	 */
	protected Result computeEpsilon(TokenStream ts, NodeCollector parent) 
	{
		// Size counts the root plus each OPENING and TEXT token; rep counts the same tokens
		// without the root, since keeping the root means deleting everything inside it.
		Result res = new Result();
		res.size = 1;
		res.nc = parent;

		// The root is already open; the loop reads until the CLOSING token that brings the count
		// back to 0, or to the end of the stream.
		int paren = 1;
		Token tok = null;
		while (paren > 0 && ts.hasNext()) {
			tok = ts.next(); 
			switch (tok.getType()) {
			case Token.OPENING:
				res.size++;
				res.rep++;
				paren++;
				break;
			case Token.CLOSING:
				paren--;
				break;
			case Token.TEXT:
				res.size++;
				res.rep++;
				break;
			default:
				break;
			}
		}

		return res;
	}

	/**
	 * 
	 * @param ts
	 *            a stream pointing to a new root
	 * @param dtd
	 *            the Data-Type Description
	 * @param parent
	 *            the node collector of the new root
	 * @return a Result object (size, rep, nc)
	 */
	protected Result compute(TokenStream ts, DTD dtd, NodeCollector parent) 
	{

		TreeNode root = parent.getRoot();
		NDFA def = dtd.getDefinition(root.getTag());
		// Content models equal to NDFA.EPSILON are not run through the automaton; the subtree is
		// only counted.
		if (def == NDFA.EPSILON) {
			return computeEpsilon(ts, parent);
		}
		Tag t = root.getTag();
		boolean[] finalStates = def.getFinalStates();
		Vertex[] curr = startState(parent, t, dtd);
		/*
		 * curr, mem and next keep referencing whatever their previous values
		 * were; swap holds the array to be reused for the next state.
		 */
		Vertex[] mem = snapshot(curr, new Vertex[def.getStateCount()]);
		// The first children's states are at depth 1; later ones at i + 1 after i has been
		// incremented.
		Vertex[] next = clearState(1, new Vertex[def.getStateCount()]);
		Vertex[] swap = null;
		
		Result res = new Result();
		res.size++; // add +1 for the root itself
		
		Token tok = null;
		int i = 0;
		while (ts.hasNext() && (tok = ts.next()) != Token.CLOSING_TOKEN) {
			
			// Every token gets a child collector, numbered by its position among the siblings.
			NodeCollector child = mgr.createChild(parent, i++, tok);
			Result ch_res;

			if (tok.isOpening()) {
				// The subtree is consumed by the recursion; its cut collector replaces the one
				// created above.
				ch_res = compute(ts, dtd, child); 
				child = ch_res.nc;
			} else {
				// Any other token counts as a single symbol that costs nothing to keep.
				ch_res = new Result(1, 0, child);
			}

			res.size += ch_res.size;

			// The deletion cost passed on is the whole child subtree size.
			consume(def, dtd, tok.getTag(), child, curr, next, ch_res.rep, ch_res.size);

			// swap and prepare for next iteration
			swap = curr;
			// The old curr array is reused as storage for the next state; only fresh vertices are
			// put into it.
			curr = evaluate(next, mem);
			next = clearState(i + 1, swap);
		}

		// This is the cheapest cost among final states; it is INF when no final state is
		// reachable.
		res.rep = scalarMultiplyRep(finalStates, curr);
		res.nc = mgr.cut(scalarMultiplyCol(res.rep, finalStates, curr));
		return res;
	}

	/**
	 * The scalar multiplication for the set of vertices.
	 * 
	 * @param finalStates
	 *            the final states
	 * @param states
	 *            the vertices
	 * @return the min cost for all final states
	 */
	protected static int scalarMultiplyRep(boolean[] finalStates,
			Vertex[] states) {
		// Stays INF if no final state has a lower cost.
		int result = INF;
		for (int i = 0; i < finalStates.length; i++)
			if (finalStates[i] && result > states[i].c)
				result = states[i].c;
		return result;
	}

	/**
	 * The scalar multiplication with a col vector.
	 * 
	 * @param min
	 *            min cost for all final states
	 * @param finalStates
	 *            the final states
	 * @param states
	 *            the vertices
	 * @return the {@code NodeCollectors} of the minimal final states
	 */
	protected NodeCollector[] scalarMultiplyCol(int min, boolean[] finalStates, Vertex[] states) {
		// Every final state tied at the minimum is registered before any is evaluated, so
		// evaluation sees all of these uses together.
		NodeCollector[] result = new NodeCollector[0];
		for (int i = 0; i < finalStates.length; i++)
			if (finalStates[i] && states[i].c == min)
				states[i].register();
		for (int i = 0; i < finalStates.length; i++) 
			if (finalStates[i] && states[i].c == min) {
				mgr.evaluate(states[i]);
				// Collectors of all tied final states are concatenated.
				result = Util.add(result, states[i].getValue());
			}
		return result;
	}
}
