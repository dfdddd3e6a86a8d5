package edu.buffalo.nsf.hippo.data.formula;

import edu.buffalo.nsf.hippo.data.tuple.Tuple;

import java.util.Map;

/**
 * The arguments of an Atom.
 */
public class ValueVector {

	protected Value[] values;

	ValueVector(Value[] values) {
		this.values = values;
	}

	ValueVector substitute(Map s) {
		Value[] v = new Value[values.length];
		for (int i = 0; i < v.length; i++) {
			v[i] = values[i].substitute(s);
		}
		return new ValueVector(v);
	}

	/**
	 * The tuple of the values, which must all be Constants by now.
	 */
	public Tuple toTuple() {
		Object[] row = new Object[values.length];
		for (int i = 0; i < row.length; i++) {
			if (!(values[i] instanceof Constant))
				throw new IllegalStateException("Variable " + values[i] + " is not substituted.");
			row[i] = ((Constant) values[i]).value;
		}
		return Tuple.create(row);
	}

	/**
	 * Prints like (X_0,'a').
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer("(");
		for (int i = 0; i < values.length; i++) {
			if (i > 0)
				sb.append(',');
			sb.append(values[i]);
		}
		return sb.append(')').toString();
	}
}
