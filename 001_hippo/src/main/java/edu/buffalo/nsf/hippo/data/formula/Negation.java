package edu.buffalo.nsf.hippo.data.formula;

import java.util.Map;

/**
 * The negation of an Atom or a Comparison; negate() pushes every other negation down to these.
 */
public class Negation extends Formula {

	protected Formula f;

	Negation(Formula f) {
		this.f = f;
	}

	public Formula getNegatedFormula() {
		return f;
	}

	public Formula toCNF() {
		return clause(this);
	}

	/**
	 * A ground Comparison comes out TRUE or FALSE, and so does its negation, the other way round.
	 */
	public Formula substitute(Map s) {
		Formula g = f.substitute(s);
		if (g.isTrue())
			return FALSE;
		if (g.isFalse())
			return TRUE;
		return new Negation(g);
	}

	public Formula negate() {
		return f;
	}

	public String toString() {
		return "!" + f;
	}
}
