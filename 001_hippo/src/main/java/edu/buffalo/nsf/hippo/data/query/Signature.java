package edu.buffalo.nsf.hippo.data.query;

/**
 * Where a subquery's columns start in the enclosing row and how many it adds.
 */
public class Signature {

	protected int offset;

	protected int length;

	public Signature(int offset, int length) {
		this.offset = offset;
		this.length = length;
	}

	public int getLength() {
		return length;
	}
}
