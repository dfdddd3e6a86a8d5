package edu.buffalo.nsf.hippo.data.query;

/**
 * SELECT ... FROM ... [WHERE ...] [GROUP BY ...].
 */
public class Select extends Query {

	protected SelectList selectList;

	protected FromList fromList;

	/** null when the query has no WHERE clause. */
	protected WhereCondition whereCondition;

	/** null when the query has no GROUP BY clause. */
	protected GroupByList groupByList;

	public Select(SelectList selectList, FromList fromList, 
			WhereCondition whereCondition, GroupByList groupByList) {
		this.selectList = selectList;
		this.fromList = fromList;
		this.whereCondition = whereCondition;
		this.groupByList = groupByList;
	}

	public SelectList getSelectList() {
		return selectList;
	}

	public FromList getFromList() {
		return fromList;
	}

	public WhereCondition getWhereCondition() {
		return whereCondition;
	}

	public GroupByList getGroupByList() {
		return groupByList;
	}

	public String toString() {
		StringBuffer sql = new StringBuffer("SELECT ").append(selectList)
			.append(" FROM ").append(fromList);
		if (whereCondition != null)
			sql.append(" WHERE ").append(whereCondition);
		if (groupByList != null)
			sql.append(" GROUP BY ").append(groupByList);
		return sql.toString();
	}
}
