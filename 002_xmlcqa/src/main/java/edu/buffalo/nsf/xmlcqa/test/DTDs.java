/*
 * Holds a fixed array of sample DTDs that the other test classes read by index; it is built once
 * in a static initializer.
 */
package edu.buffalo.nsf.xmlcqa.test;

import edu.buffalo.nsf.xmlcqa.data.dtd.Clousure;
import edu.buffalo.nsf.xmlcqa.data.dtd.Concat;
import edu.buffalo.nsf.xmlcqa.data.dtd.DTD;
import edu.buffalo.nsf.xmlcqa.data.dtd.NDFA;
import edu.buffalo.nsf.xmlcqa.data.dtd.Tag;
import edu.buffalo.nsf.xmlcqa.data.dtd.Union;

import java.util.HashMap;
import java.util.Map;

public class DTDs {
	/**
	 * Queries also sizes its outer array by this count, so both arrays line up by index.
	 */
	public final static int dbs = 1;
	// a,b and c ->(a.b)*+eps
	// test: <a><b/></a><c><a/><b/><a><b/></a><a><b/></a></c>
	public static DTD [] dtd = new DTD[dbs];
	static { 
		Tag a = Tag.get("a"), b = Tag.get("b"), c = Tag.get("c");
		Map defs = new HashMap(4);
		// Tags a and b map to NDFA.EPSILON; only c gets a composite content model.
		defs.put(a, NDFA.EPSILON);
		defs.put(b, NDFA.EPSILON);
		defs.put(c, new Union(new Clousure(new Concat(a,b)),NDFA.EPSILON));
		dtd[0] = new DTD ( defs );
	}
}
