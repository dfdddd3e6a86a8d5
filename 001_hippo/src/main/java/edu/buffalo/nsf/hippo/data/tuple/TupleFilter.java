package edu.buffalo.nsf.hippo.data.tuple;

/**
 * Filter use to filter tuple from the tuple stream.
 */
public interface TupleFilter {
	/**
	 * Checks whether tuple meets filter condition. 
	 * 
	 * @param t Tuple to check. Can not be <code>null</code>.
	 * 
	 * @return <code>true</code> if tuple meets the condition. 
	 */
	public boolean check(Tuple t);
}
