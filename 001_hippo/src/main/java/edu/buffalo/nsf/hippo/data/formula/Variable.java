/*
 * A named Value that substitute replaces with the map's entry for its name, or keeps when the map
 * has no such entry.
 */
package edu.buffalo.nsf.hippo.data.formula;

import java.util.Map;

/**
 * A variable, named X_n by the translator.
 */
public class Variable extends Value {

	protected String name;

	public Variable(String name) {
		this.name = name;
	}

	Value substitute(Map s) {
		if (s.containsKey(name))
			return (Value) s.get(name);
		return this;
	}

	public String toString() {
		return name;
	}
}
