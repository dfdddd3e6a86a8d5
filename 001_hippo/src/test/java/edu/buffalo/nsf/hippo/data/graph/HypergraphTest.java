/*
 * Checks the conflict hypergraph. Vertices pair a relation name with a tuple and match by value,
 * and an edge is a set of vertices that conflict together. The fixture graph has the edges {a,b}
 * and {a,c,s}, so a lies on both, and r(3,'d') lies on none.
 */
package edu.buffalo.nsf.hippo.data.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.buffalo.nsf.hippo.data.tuple.Tuple;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class HypergraphTest {

	private static Vertex v(String rel, int a, String b) {
		// Builds the two-field tuple (a, b) in relation rel.
		return Vertex.create(rel, Tuple.create(new Object[] {new Integer(a), b}));
	}

	private static Set set(Object[] vs) {
		return new HashSet(Arrays.asList(vs));
	}

	private final Vertex a = v("r", 1, "a"), b = v("r", 1, "b"), c = v("r", 2, "c"), s = v("s", 1, "a");

	private Hypergraph graph() {
		// a key violation a-b and a three-tuple conflict a-c-s
		Hypergraph h = new Hypergraph();
		h.addEdge(new Edge(Arrays.asList(new Vertex[] {a, b})));
		h.addEdge(new Edge(Arrays.asList(new Vertex[] {a, c, s})));
		return h;
	}

	@Test
	public void verticesMatchByValue() {
		Tuple wide = Tuple.create(new Object[] {"x", new Integer(1), "a"});
		// The extracted tuple holds wide's values 1 and 'a', so this vertex equals the fixture's a
		// although it is built separately.
		Vertex a2 = Vertex.create("r", Tuple.extract(wide, 1, 2));
		Hypergraph h = graph();
		assertTrue(h.contains(a2));
		assertEquals(2, h.incident(a2).size());
		// r(1,'b') is a vertex, s(1,'b') is not
		assertFalse(h.contains(v("s", 1, "b")));
	}

	@Test
	public void containsOnlyConflictingTuples() {
		Hypergraph h = graph();
		// A set is contained when each of its members lies on some edge: s(1,'a') counts through
		// the {a,c,s} edge, r(3,'d') is on no edge, and the empty set passes vacuously.
		assertTrue(h.contains(set(new Object[] {a, b, s})));
		assertFalse(h.contains(set(new Object[] {a, v("r", 3, "d")})));
		assertTrue(h.contains(Collections.EMPTY_SET));
		assertTrue(h.incident(v("r", 3, "d")).isEmpty());
	}

	@Test
	public void independentUnlessAWholeEdgeIsInside() {
		Hypergraph h = graph();
		assertTrue(h.isIndependent(Collections.EMPTY_SET));
		// A set is independent unless it holds every vertex of some edge. {a,c} covers neither
		// edge, {b,c,s} lacks a for both, {a,b} is a whole edge, and the last set holds all of
		// {a,c,s}.
		assertTrue(h.isIndependent(set(new Object[] {a, c})));
		assertTrue(h.isIndependent(set(new Object[] {b, c, s})));
		assertFalse(h.isIndependent(set(new Object[] {a, b})));
		assertFalse(h.isIndependent(set(new Object[] {a, c, s, v("r", 3, "d")})));
	}

	@Test
	public void neighborsAreTheOtherVertices() {
		Edge e = new Edge(Arrays.asList(new Vertex[] {a, c, s}));
		// The vertex passed in is left out of its own neighbors.
		assertEquals(set(new Object[] {c, s}), e.getNeighbors(a));
	}
}
