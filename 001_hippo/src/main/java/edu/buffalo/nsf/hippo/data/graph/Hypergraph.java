package edu.buffalo.nsf.hippo.data.graph;

import edu.buffalo.nsf.hippo.util.Util;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The conflict hypergraph of a database: its vertices are the tuples that take part in some
 * conflict, its edges the sets of tuples that violate a denial constraint together. A repair
 * keeps a maximal independent set of vertices and every tuple in no conflict.
 */
public class Hypergraph {

	/** Maps each vertex to the set of its edges. */
	protected Map incidence;

	public Hypergraph() {
		this.incidence = Util.createMap();
	}

	/**
	 * A hypergraph sharing the vertices and edges of h, for subclasses that change what
	 * contains answers.
	 */
	protected Hypergraph(Hypergraph h) {
		this.incidence = h.incidence;
	}

	/**
	 * Adds e and its vertices.
	 */
	public void addEdge(Edge e) {
		for (Iterator iter = e.getVertices().iterator(); iter.hasNext(); ) {
			Object v = iter.next();
			Set edges = (Set) incidence.get(v);
			if (edges == null) {
				edges = Util.createSet();
				incidence.put(v, edges);
			}
			edges.add(e);
		}
	}

	/**
	 * Whether v is a vertex, i.e. a tuple in some conflict.
	 */
	public boolean contains(Vertex v) {
		return incidence.containsKey(v);
	}

	/**
	 * Whether contains(Vertex) holds for each Vertex of vs; true for an empty set.
	 */
	public boolean contains(Set vs) {
		for (Iterator iter = vs.iterator(); iter.hasNext(); ) {
			if (!contains((Vertex) iter.next()))
				return false;
		}
		return true;
	}

	/**
	 * Whether no edge lies wholly inside vs.
	 */
	public boolean isIndependent(Set vs) {
		for (Iterator iter = vs.iterator(); iter.hasNext(); ) {
			for (Iterator edges = incident((Vertex) iter.next()).iterator(); edges.hasNext(); ) {
				if (vs.containsAll(((Edge) edges.next()).getVertices()))
					return false;
			}
		}
		return true;
	}

	/**
	 * The edges holding v, empty if none.
	 */
	public Set incident(Vertex v) {
		Set edges = (Set) incidence.get(v);
		if (edges == null)
			return Collections.EMPTY_SET;
		return Collections.unmodifiableSet(edges);
	}
}
