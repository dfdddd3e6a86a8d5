package edu.buffalo.nsf.xmlcqa.graph;

import edu.buffalo.nsf.xmlcqa.data.dtd.DTD;
import edu.buffalo.nsf.xmlcqa.data.dtd.Tag;
import edu.buffalo.nsf.xmlcqa.tree.NodeCollector;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager;

/**
 * Implements a vertex of the automaton graph.
 */
public final class Vertex {

	/**
	 * Edges going into the vertex
	 */
	public Edge in;

	/**
	 * Edges going out of the vertex
	 */
	public Edge out;

	private boolean registered;

	/**
	 * The representative vertex of this vertex's domain
	 */
	public Vertex domain;

	/**
	 * Next vertex in the same domain
	 */
	public Vertex nextDom;

	private int uses;

	private Edge repDomain;

	private boolean willClone;

	private boolean cloningEst;

	private boolean willCauseCloning;

	public int depth;

	public int pos;

	/**
	 * The cost of this state.
	 */
	public int c;

	/**
	 * The value (sequence NodeCollector) of this state. (for CQA it is
	 * initially the root value)
	 */
	public NodeCollector[] value;

	/**
	 * Creates a new instance of {@code Vertex}. The input edges are
	 * uninitialized as well as the output edges.
	 * 
	 * @param c
	 *            the cost of the new vertex
	 */
	public Vertex(int c, int depth, int pos) {
		in = null;
		out = null;
		registered = false;
		domain = null;
		this.c = c;
		value = null;
		this.depth = depth;
		this.pos = pos;
	}

	/**
	 * Standard constructor of s-vertices for CQA during root creation.
	 * {@code this.value} gets an array holding {@code val}.
	 * 
	 * @param c
	 *            the cost of the new vertex
	 * @param val
	 *            {@code NodeCollector} for {@code value}
	 */
	public Vertex(int c, int depth, int pos, NodeCollector val) {
		this(c, depth, pos);
		value = new NodeCollector[1];
		value[0] = val;
	}

	/**
	 * 
	 * @param from
	 * @param dtd
	 * @param t
	 */
	public void addIncomingIns(Vertex from, DTD dtd, Tag t) {
		in = new Edge(from, t, dtd, this, in);
	}

	/**
	 * Adds incoming insert edges from the vertices at the given indices.
	 * 
	 * @param from
	 * @param dtd
	 * @param indices
	 * @param tags
	 */
	public void addIncomingIns(Vertex[] from, DTD dtd, int[] indices, Tag[] tags) {
		// indices and tags are parallel arrays: tags[i] goes with from[indices[i]].
		for (int i = 0; i < indices.length; i++)
			addIncomingIns(from[indices[i]], dtd, tags[i]);
	}

	/**
	 * 
	 * @param from
	 * @param child
	 */
	public void addIncomingRep(Vertex from, NodeCollector child) {
		in = new Edge(from, child, this, in);
	}

	/**
	 * 
	 * @param from
	 */
	public void addIncomingDel(Vertex from) {
		in = new Edge(from, this, in); 
	}

	/**
	 * 
	 * @param v
	 */
	public void addToDomain(Vertex v) {
		// Splices v in directly after this vertex in the domain chain.
		v.nextDom = nextDom;
		nextDom = v;
	}

	/**
	 * 
	 * @param e
	 */
	public void addOutgoingEdge(Edge e) {
		e.nextOut = out;
		out = e;
	}

	public void dropIncomingEdges() {
		in = null;
	}

	/**
	 * the inverse operation to addOutgoingEdge()
	 * 
	 * @see Vertex#addOutgoingEdge(Edge)
	 */
	public void dropOutgoingEdges() {
		out = null;
	}

	/**
	 * Checks whether an incoming edge has the same domain as {@code e}.
	 * 
	 * @param e
	 * @return
	 */
	public boolean containsIsoInput(Edge e) {
		// Domains are compared by reference; two edges that are both unregistered have null
		// domains and compare equal.
		Edge tmp = in;
		while (tmp != null)
			if (e.domain == tmp.domain)
				return true;
			else 
				tmp = tmp.nextIn;
		return false;
	}

	/**
	 * Checks whether an outgoing edge has the same domain as {@code e}.
	 * 
	 * @param e
	 * @return
	 */
	public boolean containsIsoOutput(Edge e) {
		Edge tmp = out;
		while (tmp != null)
			if (e.domain == tmp.domain)
				return true;
			else
				tmp = tmp.nextOut;
		return false;
	}

	/**
	 * Removes all following incoming edges with the same domain.
	 * 
	 * @param e
	 *            the first edge of that domain
	 */
	public void removeFollowingIsoDuplicates(Edge e) {
		// Edge e itself stays; only later edges of its domain are unlinked.
		Edge curr = e;
		while (curr.nextIn != null)
			if (curr.nextIn.domain == e.domain)
				curr.nextIn = curr.nextIn.nextIn;
			else
				curr = curr.nextIn;
	}

	/**
	 * @return
	 */
	public boolean isRegistered() {
		return registered;
	}

	public void register() {
		if (registered == false) {
			registered = true;
			// An evaluated vertex's value is already fixed, so its incoming edges are not
			// registered.
			if (isEvaluated() == false)
				registerEdges();
			// This must run after the edges are registered, because it reads in.domain.
			findDomain();
		}
	}

	public void registerEdges() {
		Edge e = in;
		while (e != null) {
			e.register();
			e = e.nextIn;
		}
	}

	/**
	 * Determines the domain of this vertex from the domains of its incoming
	 * edges.
	 */
	private void findDomain() {
		if (domain != null)
			return;
		if (in == null) {
			domain = this;
			return;
		}
		// The candidate is the target of the first incoming edge's domain edge. It is kept only if
		// it has a matching input for every edge checked; otherwise the vertex is its own domain. A
		// candidate that already belongs to a domain passes on that domain's vertex.
		Vertex candidate = in.domain.to;
		for (Edge e = in.domain; e != null; e = e.nextIn)
			if (!candidate.containsIsoInput(e)) {
				domain = this;
				return;
			}
		domain = candidate.domain != null ? candidate.domain : candidate;
		if (domain != this)
			domain.addToDomain(this);
	}

	/**
	 * 
	 * @param e
	 * @return the registered domain
	 */
	public Edge registerOutgoingEdge(Edge e) {
		// The vertex is registered first so that domain is set before use is counted on it.
		register();
		addOutgoingEdge(e);
		return domain.registerUse(e);
	}

	/**
	 * 
	 * @param e
	 * @return
	 */
	public Edge registerUse(Edge e) {
		uses++;
		// All REP uses of a domain share its first REP edge as their domain.
		if (e.op == Edge.REP) { // REP
			if (repDomain == null)
				repDomain = e;
			return repDomain;
		} else { // INS, DEL
			// Any INS or DEL use forces later value uses to get clones.
			willClone = true;
			return e;
		}
	}

	public void unregister() {
		if (registered) {
			registered = false;
			uses = 0;
			repDomain = null;
			willClone = false;
			cloningEst = false;
			dropOutgoingEdges();
			// Evaluated vertices keep their incoming registrations and their domain.
			if (isEvaluated() == false) {
				unregisterEdges();
				domain = null;
				nextDom = null;
			}
		}
	}

	public void unregisterEdges() {
		Edge e = in;
		while (e != null) {
			e.unregister();
			e = e.nextIn;
		}
	}

	/**
	 * 
	 * @return true if value is non-null
	 */
	public boolean isEvaluated() {
		if (value != null)
			return true;
		return false;
	}

	/**
	 * 
	 * @return
	 */
	public boolean willCauseCloning() {
		return domain._willCauseCloning();
	}

	/***************************************************************************
	 * Evaluates if this vertex will cause cloning. Once estimated, the result
	 * is reused as long as the vertex is not evaluated; otherwise it is
	 * determined by looking at the input edges.
	 * 
	 * @return {@code true} if vertex will cause cloning, {@code false} else
	 */
	public boolean _willCauseCloning() {
		// A cached true holds only while the vertex is unevaluated.
		if (cloningEst == true) {
			if (willCauseCloning && !isEvaluated())
				return true;
			return false;
		}
		cloningEst = true;
		willCauseCloning = false;
		Edge e = in;
		// Stops at the first incoming edge that causes cloning; edges must be registered here.
		while ((e != null) && (willCauseCloning == false)) {
			willCauseCloning = willCauseCloning || e.willCauseCloning();
			e = e.nextIn;
		}
		return willCauseCloning;
	}

	/**
	 * 
	 * @return
	 */
	public boolean willClone() {
		return domain.willClone;
	}

	/**
	 * 
	 * @return
	 */
	public NodeCollector[] useValue(OperationManager mgr) {
		if (isEvaluated() == false)
			throw new IllegalStateException("The vertex doesn't have a value.");
		return domain._useValue(mgr);
	}

	/**
	 * Returns the value, or a clone of it if the value will be cloned.
	 * 
	 * @param mgr
	 * @return
	 */
	private NodeCollector[] _useValue(OperationManager mgr) {
		// Without INS or DEL uses, the shared value is handed out directly; otherwise every use
		// gets a clone.
		if (willClone == false)
			return value;
		if (uses == 0)
			throw new IllegalArgumentException("Unregistered use.");
		// uses will be reset by unregister()
		return mgr.clone(value);
	}

	/**
	 * 
	 * @return the vertex's value
	 */
	public NodeCollector[] getValue() {
		if (isEvaluated() == false)
			throw new IllegalStateException("The vertex doesn't have a value.");
		return value;
	}

	/**
	 * 
	 * @param value
	 */
	public void setValue(NodeCollector[] value) {
		// A value can be set only once.
		if (isEvaluated() == true)
			throw new IllegalStateException("This vertex already has a value.");
		this.value = value;
	}

	public String toString() {
		return new StringBuffer("V").append(registered ? "r" : "").append(
				value != null ? "*" : "!").append("(depth=").append(depth)
				.append(", pos=").append(pos).append(", c=").append(c)
				.append(")").toString();
	}
}
