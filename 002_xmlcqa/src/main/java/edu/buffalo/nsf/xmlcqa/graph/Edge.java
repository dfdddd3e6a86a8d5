package edu.buffalo.nsf.xmlcqa.graph;

import edu.buffalo.nsf.xmlcqa.data.dtd.DTD;
import edu.buffalo.nsf.xmlcqa.data.dtd.Tag;
import edu.buffalo.nsf.xmlcqa.tree.NodeCollector;

/**
 * Class {@code Edge} implements the edges of the vertex-graph which is the
 * automaton for query approximation.
 */
public final class Edge {

	/**
	 * Constant for insert operation
	 */
	public static final int INS = 1;

	/**
	 * Constant for deletion operation
	 */
	public static final int DEL = 2;

	/**
	 * Constant for tag change (replace) operation
	 */
	public static final int REP = 3;

	/**
	 * The operation to be performed with the input value
	 */
	public int op;

	/**
	 * Tag for collection filtering
	 */
	public Tag t;
	
	/**
	 * DTD
	 */
	public DTD dtd; 

	/**
	 * The child of a replace operation
	 */
	public NodeCollector child;

	/**
	 * Next edge in the incoming list of the target vertex
	 */
	public Edge nextIn;

	/**
	 * Next edge in the outgoing list of the source vertex
	 */
	public Edge nextOut;

	/**
	 * Source vertex
	 */
	public Vertex from;

	/**
	 * Target vertex
	 */
	public Vertex to;

	/**
	 * Based on this flag it is possible to register an edge only once
	 */
	public boolean registered;

	/**
	 * Reference to registered equivalent edge
	 */
	public Edge domain;

	
	/**
	 * Create an edge of unspecified type. The operation should be specified
	 * immediately after calling this.
	 * 
	 * @param from
	 * @param to
	 */
	public Edge(Vertex from, Vertex to) {
		// op stays 0 here, which toString shows as NOP until a typed constructor sets it.
		registered = false;
		domain = null;
		this.from = from;
		this.to = to;
	}

	/**
	 * Create an edge for INSERT operation.
	 * 
	 * @param from
	 * @param t
	 * @param dtd
	 * @param to
	 * @param nextIn
	 */
	public Edge(Vertex from, Tag t, DTD dtd, Vertex to, Edge nextIn) {
		// Each typed constructor links the new edge in front of the target's incoming list through
		// nextIn.
		this(from, to);
		op = Edge.INS;
		this.t = t;
		this.dtd = dtd;
		this.nextIn = nextIn;
	}
	
	/**
	 * Create an edge for DELETE operation.
	 * 
	 * @param from
	 * @param to
	 * @param nextIn
	 */
	public Edge(Vertex from, Vertex to, Edge nextIn) {
		this(from, to);
		op = Edge.DEL;
		this.nextIn = nextIn;
	}

	/**
	 * Create an edge for REPLACE operation.
	 * 
	 * @param from
	 * @param child
	 * @param to
	 * @param nextIn
	 */
	public Edge(Vertex from, NodeCollector child, Vertex to,
			Edge nextIn) {
		this(from, to);
		op = Edge.REP;
		this.child = child;
		this.nextIn = nextIn;
	}

	/**
	 * Registers this edge as outgoing edge of the {@code from} vertex and
	 * assigns the corresponding domain.
	 */
	public void register() {
		// Registers only once. Registering also registers the source vertex, so registration
		// spreads backward through the graph.
		if (registered == false) {
			registered = true;
			domain = from.registerOutgoingEdge(this);
		}
	}

	/**
	 * Valid only while registered; domain is null otherwise.
	 */
	public boolean willCauseCloning() {
		if (domain.from.willCauseCloning() || domain.from.willClone())
			return true;
		return false;
	}

	/**
	 * Unregisters this edge and its source vertex.
	 */
	public void unregister() {
		// Unregistering also unregisters the source vertex.
		if (registered) {
			domain = null;
			registered = false;
			from.unregister();
		}
	}
	
	
	//for debug
	private static String[] op2str = {
		"NOP", "INS", "DEL", "REP"	
	};

	/**
	 * 
	 * 
	 * @return the {@code String} containing "E[registered]"
	 */
	public String toString() {

		return new StringBuffer()
			.append("E")
			.append(registered ? "r" : "")
			.append("[")
			.append("op=")
			.append(op2str[op])
			.append("; from = ")
			.append(from)	
			.append("]")
			.toString();
	}
}
