package edu.buffalo.nsf.hippo.data.tuple;

import org.apache.log4j.Logger;

/**
 * Filtering stream implementation. Reads tuples from
 * the tuple stream and removes those ones that not pass
 * the filter.
 */
public class FilterTupleStream extends TupleStream {
	/**
	 * Class logger.
	 */
	protected static Logger logger = Logger.getLogger(FilterTupleStream.class);

	/**
	 * Filter for stream tuples.
	 */
	protected TupleFilter f;

	/**
	 * Underlying tuple stream.
	 */
	protected TupleStream ts;

	/**
	 * Indicated whether stream has one more
	 * tuple.
	 */
	protected boolean hasNext = true;
	/**
	 * Next tuple that will be returned from the stream.
	 */
	protected Tuple next;
	
	/**
	 * Creates new filter wrapping specified stream.
	 * 
	 * @param f Filter for stream elements.
	 * 
	 * @param ts Underling tuple stream.
	 */
	public FilterTupleStream(TupleFilter f, TupleStream ts) {
		this.ts = ts;
		this.f = f;
		// Reads one tuple ahead, so ts and f must be set first. From here on, hasNext says whether
		// the buffered tuple in next is valid.
		next = _next();
	}

	/**
	 * Reads one element from underlying stream,
	 * skipping elements that do not pass the filter.
	 * 
	 * @return Tuple or <code>null</code> if end
	 * of stream was reached. 
	 */	
	public Tuple _next() {
		Tuple t;
		
		// Pulls tuples until one passes the filter. When the underlying stream runs out, the break
		// leaves before check(), so the filter never receives null.
		do {
			if (ts.hasNext()) {
				t = ts.getNext();				
			}
			else {
				hasNext = false;
				t = null;
				break;
			}		
		}
		while (!f.check(t));
		
		return t;
	}
	
	/**
	 * Returns the same meta data as in underlying
	 * tuple stream.
	 *  
	 * @return Tuples meta data.
	 */
	public TupleMetaData getMetaData() {
		return ts.getMetaData();
	}

	/**
	 * Checks whether stream has more tuples to return.
	 */
	public boolean hasNext() {
		return hasNext;
	}

	/**
	 * Returns next tuple in the stream.
	 * 
	 * @return Tuple, or <code>null</code> if end of
	 * the stream was reached.
	 */
	public Tuple getNext() {
		Tuple result = next;
		
		// Refills the look-ahead before handing back the buffered tuple. After the underlying
		// stream is exhausted this returns null.
		next = _next();

		return result;
	}
	
	/**
	 * Linearizes the stream as string.
	 * 
	 * @return String representation of the stream.
	 */
	public String toString() {
		return new StringBuffer
				("FilterTS:[")
				.append("f=").append(f)
				.append(", ")
				.append("ts=").append(ts)
				.append("]").toString();
	}
}
