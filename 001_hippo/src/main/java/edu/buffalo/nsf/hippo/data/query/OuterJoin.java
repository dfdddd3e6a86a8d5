package edu.buffalo.nsf.hippo.data.query;

import edu.buffalo.nsf.hippo.data.config.Relation;

/**
 * The base query left-outer-joined with each relation rel[i], matching all fields of rel[i]
 * against the base columns from offset[i] on. A row holds the first length base columns followed
 * by the fields of each rel[i], NULL where rel[i] has no matching tuple.
 */
public class OuterJoin extends Query {

	/** The base query. */
	public Query query;

	/** Number of the base query's columns. */
	public int length;

	/** Relations joined to the base query. */
	public Relation[] rel;

	/** offset[i] is the base column matched with the first field of rel[i]. */
	public int[] offset;

	public OuterJoin(Query query, int length, Relation[] rel, int[] offset) {
		this.query = query;
		this.length = length;
		this.rel = rel;
		this.offset = offset;
	}

	/**
	 * The base query is bound as q, its columns renamed c0, c1, ... (so they can be named even
	 * where the base has duplicate column names), and rel[i] is bound as ri. For example, length 2
	 * and one relation s(a, b) at offset 0 give
	 * SELECT q.c0, q.c1, r0.a, r0.b FROM (...) AS q(c0, c1)
	 * LEFT OUTER JOIN s AS r0 ON r0.a = q.c0 AND r0.b = q.c1.
	 */
	public String toString() {
		StringBuffer cols = new StringBuffer();
		StringBuffer from = new StringBuffer("(").append(query).append(") AS q(");
		for (int i = 0; i < length; i++) {
			cols.append(i > 0 ? ", " : "").append("q.c").append(i);
			from.append(i > 0 ? ", " : "").append("c").append(i);
		}
		from.append(")");
		for (int i = 0; i < rel.length; i++) {
			from.append(" LEFT OUTER JOIN ").append(rel[i].getName()).append(" AS r").append(i).append(" ON ");
			for (int j = 0; j < rel[i].getFieldLength(); j++) {
				String field = "r" + i + "." + rel[i].getField(j).getName();
				cols.append(", ").append(field);
				from.append(j > 0 ? " AND " : "").append(field).append(" = q.c").append(offset[i] + j);
			}
		}
		return "SELECT " + cols + " FROM " + from;
	}
}
