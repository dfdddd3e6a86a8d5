package edu.buffalo.nsf.hippo.data.query;

/**
 * A parsed query: a Select, a set operation over two queries, or an OuterJoin.
 */
public abstract class Query {

	/**
	 * Returns the query as the SQL text sent to the database.
	 */
	public abstract String toString();
}
