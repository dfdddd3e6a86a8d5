/*
 * Renders GROUP BY fields as one comma-separated list, which Select appends after its GROUP BY
 * keyword.
 */
package edu.buffalo.nsf.hippo.data.query;

/**
 * The fields of a GROUP BY clause.
 */
public class GroupByList {

	protected SelectField[] fields;

	public GroupByList(SelectField[] fields) {
		this.fields = fields;
	}

	public String toString() {
		StringBuffer sql = new StringBuffer();
		for (int i = 0; i < fields.length; i++)
			sql.append(i > 0 ? ", " : "").append(fields[i]);
		return sql.toString();
	}
}
