/*
 * A relation name applied to a vector of values. toCNF wraps the atom as a single clause, and
 * negate wraps it in a Negation. substitute builds a new Atom over the substituted arguments and
 * leaves this one as it was.
 */
package edu.buffalo.nsf.hippo.data.formula;

import java.util.Map;

/**
 * An atom rel(v1, ..., vn): the relation rel holds the tuple of the values.
 */
public class Atom extends Formula {

	protected String rel;

	protected ValueVector args;

	protected Atom(String rel, ValueVector args) {
		this.rel = rel;
		this.args = args;
	}

	public static Formula create(String rel, Value[] args) {
		return new Atom(rel, new ValueVector(args));
	}

	public String getRelationName() {
		return rel;
	}

	public ValueVector getValueVector() {
		return args;
	}

	public Formula toCNF() {
		return clause(this);
	}

	public Formula substitute(Map s) {
		return new Atom(rel, args.substitute(s));
	}

	public Formula negate() {
		return new Negation(this);
	}

	public String toString() {
		return rel + args;
	}
}
