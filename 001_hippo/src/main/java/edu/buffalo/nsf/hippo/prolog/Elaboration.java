package edu.buffalo.nsf.hippo.prolog;

/**
 * What a prover makes of a tuple: true when it is a consistent answer. There is one instance
 * per outcome, named "true" and "false" by toString, so the instances can be map keys.
 */
public final class Elaboration {

	private static final Elaboration TRUE = new Elaboration(true);

	private static final Elaboration FALSE = new Elaboration(false);

	private boolean consistent;

	private Elaboration(boolean consistent) {
		this.consistent = consistent;
	}

	/**
	 * The instance for the outcome; create(Boolean.parseBoolean(name)) finds it by name.
	 */
	public static Elaboration create(boolean consistent) {
		return consistent ? TRUE : FALSE;
	}

	public String toString() {
		return String.valueOf(consistent);
	}
}
