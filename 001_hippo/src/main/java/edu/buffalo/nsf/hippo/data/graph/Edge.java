package edu.buffalo.nsf.hippo.data.graph;

import edu.buffalo.nsf.hippo.util.HashUtil;
import edu.buffalo.nsf.hippo.util.Util;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * An edge of the conflict hypergraph: a minimal set of vertices that together violate a
 * denial constraint. Edges are equal when their vertex sets are.
 */
public class Edge {

	protected Set vertices;

	/**
	 * @param vertices the Vertex objects of the edge, copied
	 */
	public Edge(Collection vertices) {
		this.vertices = Util.createSet();
		this.vertices.addAll(vertices);
	}

	/**
	 * The vertices, which cannot be changed through this set.
	 */
	public Set getVertices() {
		return Collections.unmodifiableSet(vertices);
	}

	/**
	 * A new set of the edge's vertices other than v.
	 */
	public Set getNeighbors(Vertex v) {
		Set s = Util.union(vertices, Collections.EMPTY_SET);
		s.remove(v);
		return s;
	}

	public boolean equals(Object o) {
		return o instanceof Edge && vertices.equals(((Edge) o).vertices);
	}

	public int hashCode() {
		return HashUtil.hashCode(this);
	}

	public String toString() {
		return "E" + vertices;
	}
}
