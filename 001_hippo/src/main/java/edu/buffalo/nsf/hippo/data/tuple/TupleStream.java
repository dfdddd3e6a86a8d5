package edu.buffalo.nsf.hippo.data.tuple;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A stream of tuples sharing one meta data: hasNext tells whether getNext has a tuple to return.
 */
public abstract class TupleStream {

	public abstract TupleMetaData getMetaData();

	public abstract boolean hasNext();

	public abstract Tuple getNext();

	/** The rows of rs; the stream closes rs and stmt at its end. */
	public static TupleStream create(ResultSet rs, Statement stmt) throws SQLException {
		return new SQLTupleStream(rs, stmt);
	}

	/** The rows that sql gives on stmt; stmt is closed here if the query fails, else by the stream. */
	public static TupleStream execute(Statement stmt, String sql) throws SQLException {
		try {
			return create(stmt.executeQuery(sql), stmt);
		} catch (SQLException exc) {
			stmt.close();
			throw exc;
		}
	}

	/** The tuples of ts that pass f. */
	public static TupleStream filter(TupleFilter f, TupleStream ts) {
		return new FilterTupleStream(f, ts);
	}

	/** The first length fields of each tuple of ts. */
	public static TupleStream trim(final TupleStream ts, final int length) {
		final TupleMetaData md = TupleMetaData.getSubset(ts.getMetaData(), 0, length);
		return new TupleStream() {
			public TupleMetaData getMetaData() {
				return md;
			}

			public boolean hasNext() {
				return ts.hasNext();
			}

			public Tuple getNext() {
				Tuple t = ts.getNext();
				return t == null ? null : Tuple.extract(t, 0, length);
			}
		};
	}

	/** The tuples of ts1 followed by those of ts2. */
	public static TupleStream concatenate(final TupleStream ts1, final TupleStream ts2) {
		return new TupleStream() {
			public TupleMetaData getMetaData() {
				return ts1.getMetaData();
			}

			public boolean hasNext() {
				return ts1.hasNext() || ts2.hasNext();
			}

			public Tuple getNext() {
				return ts1.hasNext() ? ts1.getNext() : ts2.getNext();
			}
		};
	}
}
