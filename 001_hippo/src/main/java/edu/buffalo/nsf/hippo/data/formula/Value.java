package edu.buffalo.nsf.hippo.data.formula;

import java.util.Map;

/**
 * An argument of an atom or a comparison: a Constant or a Variable.
 */
public abstract class Value {

	/**
	 * The value that s maps this one to, or this one.
	 */
	abstract Value substitute(Map s);
}
