package edu.buffalo.nsf.hippo.data.tuple;

import edu.buffalo.nsf.hippo.util.Util;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Logger;

/**
 * Tuple stream implementation that uses JBDC result set as
 * underlying data source.
 */
public class SQLTupleStream extends TupleStream {
	/**
	 * Class logger.
	 */
	protected static Logger logger = Logger.getLogger(SQLTupleStream.class);
	
	/**
	 * Result set, contents of which is returned by the stream.
	 */
	protected ResultSet rs;
	/**
	 * Statement that was used to create result set.
	 */
	protected Statement stmt;
	/**
	 * Metadata of the stream.
	 */
	protected TupleMetaData metaData;
	
	/**
	 * Indicates if there are more tuples in the stream.
	 */
	protected boolean hasNext = true;
	/**
	 * Next tuple in the stream.
	 */
	protected Tuple next;
	
	/**
	 * Creates result set stream. Metadata is being read 
	 * from result set meta data.
	 * 
	 * @param rs Result set.
	 * 
	 * @param stmt Statement that created result set. 
	 * 
	 * @throws SQLException
	 */
	public SQLTupleStream(ResultSet rs, Statement stmt) throws SQLException {
		// Field names and type names come from the result set's own metadata.
		this(rs, stmt, TupleMetaData.create(rs.getMetaData()));
	}
	
	/**
	 * Creates result set stream. Metadata is explicitely provided by caller.
	 * 
	 * @param rs Result set.
	 * 
	 * @param stmt Statement that created result set.
	 * 
	 * @param metaData MeataData.
	 */
	public SQLTupleStream(ResultSet rs, Statement stmt, TupleMetaData metaData) {
		this.metaData = metaData;
		this.rs = rs;
		this.stmt = stmt;
		
		// Field initializers run before this body, so hasNext is already true and next() reads the
		// first row. An empty result set is closed at once and leaves hasNext false.
		next = next();
	}
	
	/**
	 * Closes result set and statement related with it. 
	 */
	protected void close() {
		try {			
			rs.close();
			stmt.close();			
		}
		catch(Throwable t) {
			logger.error("Throwable caught while closing SQLTupleStream.", t);
		}
	}
	
	/**
	 * Performs resource cleanup whin stream is garbage collected.
	 */
	protected void finalize() {
		// This may run a second time after the end of the result set already closed the stream.
		// JDBC close on a closed result set or statement has no effect.
		close();
	}
	
	/**
	 * Reads one tuple from the result set.
	 * 
	 * @param rs Resultset to read tuple from.
	 * 
	 * @param fieldCount  Number of fields in the resultset.
	 * 
	 * @return Tuple.
	 */
	protected Tuple readTuple(ResultSet rs, int fieldCount) {
		try {
			Object[] row = new Object[fieldCount];
			int i;
			
			for (i = 0; i < fieldCount; i++) {
				// JDBC columns are 1-based, so field 0 of the tuple is column 1.
				row[i] = rs.getObject(i + 1);
				// Checked right after each getObject, since wasNull applies only to the last
				// column read.
				if (rs.wasNull()) {
					row[i] = null;
				}
			}
			
			return Tuple.create(row);
		}
		catch(SQLException exc) {
			logger.error("Exception caught.", exc);
			throw new TupleStreamError("Exception caught.", exc);
		}
	}
	
	/**
	 * Reads next tuple from the result set.
	 * 
	 * @return Tuple or <code>null</code> if 
	 * end of result set was already reached. 
	 */
	protected Tuple next() {
		try	{
			// Past the end, further calls return null without touching the closed result set.
			if (hasNext) {				
				if (rs.next()) {
					return readTuple(rs, metaData.getFieldCount());				
				}
				else {
					hasNext = false;
					// Resources are released as soon as the last row is passed, without waiting
					// for finalize().
					close();
				}
			}
			
			return null;					
		}
		catch(SQLException exc) {
			logger.error("Exception caught.", exc);
			throw new TupleStreamError("Exception caught.", exc);
		}
	}
	
	/* (non-Javadoc)
	 * @see edu.buffalo.nsf.hippo.data.tuple.TupleStream#getMetaData()
	 */
	public TupleMetaData getMetaData() {
		return metaData;
	}

	/* (non-Javadoc)
	 * @see edu.buffalo.nsf.hippo.data.tuple.TupleStream#hasNext()
	 */
	public boolean hasNext() {
		return hasNext;
	}

	/* (non-Javadoc)
	 * @see edu.buffalo.nsf.hippo.data.tuple.TupleStream#getNext()
	 */
	public Tuple getNext() {
		Tuple result = next;
		
		// Same one-row look-ahead as in the constructor.
		next = next();

		return result;
	}
	
	/**
	 * Linearizes the stream as string.
	 * 
	 * @return String representation of the stream.
	 */
	public String toString() {
		return new StringBuffer
				("SQL-TS(")
				.append(metaData)
				.append(")")
				.append('[')
				.append('#')
				.append(Util.getTupleCount(rs))
				.append(']')
				.toString();
	}
}
