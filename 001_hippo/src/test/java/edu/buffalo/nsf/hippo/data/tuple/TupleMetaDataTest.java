/*
 * Checks that getUnion numbers md1's fields first and md2's after them. With md1 holding two
 * fields, md2's d, its field 1, gets index 3, and the name lookups run both ways.
 */
package edu.buffalo.nsf.hippo.data.tuple;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TupleMetaDataTest {

	@Test
	public void unionNumbersTheSecondFieldsAfterTheFirst() {
		TupleMetaData md1 = TupleMetaData.create(2, new String[] {"a", "b"}, new String[] {"INT", "TEXT"});
		TupleMetaData md2 = TupleMetaData.create(3, new String[] {"c", "d", "a"}, new String[] {"INT", "INT", "TEXT"});
		TupleMetaData u = TupleMetaData.getUnion(md1, md2);
		assertEquals(1, u.getFieldIndex("b"));
		assertEquals(3, u.getFieldIndex("d"));
		assertEquals("d", u.getFieldName(u.getFieldIndex("d")));
		// A name in both is the first metadata's.
		assertEquals(0, u.getFieldIndex("a"));
	}
}
