package edu.buffalo.nsf.hippo;

import edu.buffalo.nsf.hippo.data.tuple.TupleStream;
import edu.buffalo.nsf.hippo.parser.ParseException;

/**
 * Answers the queries a server receives; the text still ends in ';'.
 */
public interface Engine extends Configurable {

	public TupleStream getConsistentAnswer(String sqlQuery) throws ParseException;
}
