package edu.buffalo.nsf.hippo.data.graph;

import edu.buffalo.nsf.hippo.data.tuple.Tuple;
import edu.buffalo.nsf.hippo.util.HashUtil;

/**
 * A vertex of the conflict hypergraph: a tuple of a relation. Vertices are equal when their
 * relation names and tuple values are.
 */
public class Vertex {

	protected String rel;

	protected Tuple t;

	protected Vertex(String rel, Tuple t) {
		this.rel = rel;
		this.t = t;
	}

	public static Vertex create(String rel, Tuple t) {
		return new Vertex(rel, t);
	}

	public String getRelationName() {
		return rel;
	}

	public Tuple getTuple() {
		return t;
	}

	public boolean equals(Object o) {
		if (!(o instanceof Vertex))
			return false;
		Vertex v = (Vertex) o;
		return rel.equals(v.rel) && t.equals(v.t);
	}

	public int hashCode() {
		return HashUtil.hashCode(this);
	}

	public String toString() {
		return rel + t;
	}
}
