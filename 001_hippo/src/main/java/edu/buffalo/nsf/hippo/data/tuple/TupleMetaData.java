package edu.buffalo.nsf.hippo.data.tuple;

import edu.buffalo.nsf.hippo.util.Util;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Metadata represents relation schema. Tuple metadata
 * is a list of attribute names and corresponding types.
 */
public abstract class TupleMetaData {
	/**
	 * Class logger.
	 */
	protected static Logger logger = Logger.getLogger(TupleMetaData.class);
	
	/**
	 * Identifier integer type.
	 */
	public static final int INTEGER = java.sql.Types.INTEGER;
	/**
	 * Identifierr real/float type.
	 */
	public static final int REAL = java.sql.Types.REAL;
	/**
	 * Identifier char type.
	 */
	public static final int CHAR = java.sql.Types.CHAR;
	/**
	 * Identifier varchar type. 
	 */
	public static final int VARCHAR = java.sql.Types.VARCHAR;
	/**
	 * Identifier date type.
	 */
	public static final int DATE = java.sql.Types.DATE;
	/**
	 * Identifier time type.
	 */
	public static final int TIME = java.sql.Types.TIME;
	/**
	 * Identifier timestamp type.
	 */
	public static final int TIMESTAMP = java.sql.Types.TIMESTAMP;
	/**
	 * Identifier null type.
	 */
	public static final int NULL = java.sql.Types.NULL;
	/**
	 * Undefined type of identifier.
	 */
	public static final int OTHER = java.sql.Types.OTHER;
	
	/**
	 * NULL metadata. metadata with zero fields may not
	 * be used.
	 */
	public static TupleMetaData NULL_META_DATA = null;
	/**
	 * Empty metadata.
	 */
	public static TupleMetaData EMPTY_META_DATA = new ArrayTupleMetaData(0, new String[]{}, new String[]{});

	/**
	 * Returns number of fields in tupple metadata.
	 * 
	 * @return Number of fields.
	 */	
	public abstract int getFieldCount();
	
	/**
	 * Returns name of specified field in the tuple metadata.
	 * 
	 * @param fieldIndex Index of the field. Index should not exceed
	 * 	number of the fields in tuple metadata.
	 * 	
	 * @return Name of the field.
	 */
	public abstract String getFieldName(int fieldIndex);
	
	/**
	 * Returns type of specified field in the tuple metadata.
	 * 
	 * @param fieldIndex Index of the field. Index should not exceed
	 * 	number of the fields in tuple metadata.
	 * 	
	 * @return Type of the field.
	 */	
	public abstract String getFieldTypeName(int fieldIndex);
	
	/**
	 * Returns field index corresponding to field name.
	 * 
	 * @param fieldName Name of the field.
	 * 
	 * @return Index of the field.
	 */
	public abstract int getFieldIndex(String fieldName);
	
	/**
	 * Checks if two metadata objects are equal. Metadata
	 * are considered equal if they have the same number
	 * of fields.
	 * 
	 * @param o  Another metadata object to check against
	 * 	current one. can not be <code>null</code>.
	 * 
	 * @return <code>true</code> if those object represent 
	 * 	equal metadata.
	 */	
	public boolean equals(Object o) {
		if (o instanceof TupleMetaData) {
			return equal(this, (TupleMetaData)o);
		}
		else {
			return false;
		}
	}

	/**
	 * Checks if two metadata objects are equal. Metadata
	 * are considered equal if they have the same number
	 * of fields.
	 * 
	 * @param md1 First metadata to check (not <code>null</code>).
	 * 
	 * @param md2 Second metadata to check (not <code>null</code>).
	 */
	public static boolean equal(TupleMetaData md1, TupleMetaData md2) {
		boolean result;
		
		if (md1 == md2) {
			result = true;
		}
		else {
			// Only field counts are compared, and names and types are ignored. Metadata
			// (a:INTEGER) equals (b:VARCHAR).
			result = md1.getFieldCount() == md2.getFieldCount();
		}
		
		return result;
	}

	/**
	 * Creates metadata for single element tuple stream
	 * corresponding to single object provided. Field
	 * name will be <code>UNKNOWN</code> and field Java 
	 * class will be used as field type.
	 * 
	 * @param o Object providing metadata information
	 * 	(not <code>null</code>).
	 *  
	 * @return Value streamed by the tuple will be 
	 * 	assignable to objects of class stored in
	 * 	object.class. 
	 */
	public static TupleMetaData create(Object o) {
		String[] fieldName = new String[] {"UNKNOWN"};
		// A null argument throws NullPointerException from getClass(). The type name is the Java
		// class name, not an SQL type name.
		String[] fieldTypeName = new String[] {o.getClass().getName()};
		
		return new ArrayTupleMetaData(1, fieldName, fieldTypeName);
	}
	
	/**
	 * Creates tuple metadata corresponding to result
	 * set metadata.
	 * 
	 * @param metaData Result set metadata.
	 * 
	 * @return Resulting metadata.
	 * 
	 * @throws SQLException
	 */
	public static TupleMetaData create(ResultSetMetaData metaData) throws SQLException {
		int fieldCount = metaData.getColumnCount();
		String[] fieldName = new String[fieldCount];
		String[] fieldTypeName = new String[fieldCount];
		
		int i;
		
		for (i = 0; i < fieldCount; i++) {
			// JDBC columns are 1-based, so field i is column i + 1.
			fieldName[i] = metaData.getColumnName(i + 1);
			fieldTypeName[i] = metaData.getColumnTypeName(i + 1);
		}
		
		return create(fieldCount, fieldName, fieldTypeName);
	}
	
	/**
	 * Creates tuple metadata.
	 * 
	 * @param fieldCount Number of fields in metadata.
	 * 
	 * @param fieldName Array of the field names (not <code>null</code>).
	 * 
	 * @param fieldTypeName Array of the corresponding field types
	 *	(not <code>null</code>).
	 * 
	 * @return Resulting metadata.
	 */	
	public static TupleMetaData create(int fieldCount, String[] fieldName, String[] fieldTypeName) {
		// The arrays are passed through as given. Their lengths are checked in ArrayTupleMetaData.
		return new ArrayTupleMetaData(fieldCount, fieldName, fieldTypeName);
	}
	
	/**
	 * Creates new metadata corresponding to part of 
	 * the relation metadata. In such case new relation
	 * metadata will be the projection on a subset of
	 * fields of the original metadata.
	 * 
	 * @param metaData Original relation metadata.
	 * 
	 * @param startField Starting field to include into
	 * 	new metadata. Numbering is zero-based.
	 * 
	 * @param fieldCount Number of fields in the new metadata.
	 * 
	 * @return New metadata.
	 */
	public static TupleMetaData getSubset(TupleMetaData metaData, int startField, int fieldCount) {
		return new SubsetTupleMetaData(metaData, startField, fieldCount);
	}
	
	/**
	 * Creates metadata that is actually union of two
	 * provided metadata. In the new metadata first fields
	 * correspond to first metadata fields and last ones
	 * belong to the specified metadata.
	 * 
	 * @param metaData1 First metadata to union.
	 * 
	 * @param metaData2 Second metadata to union.
	 *  
	 * @return Metadata union, containing fields of both originals.
	 */
	public static TupleMetaData getUnion(TupleMetaData metaData1, TupleMetaData metaData2) {
		return new UnionTupleMetaData(metaData1, metaData2);
	}
			
	/**
	 * Linearizes metadata as string.
	 * 
	 * @return Resulting string.
	 */
	public String toString() {
		StringBuffer result = new StringBuffer("TMetaData:[");
		int i;
		
		for (i = 0; i < getFieldCount(); i++) {
			// Each field prints as name:type followed by a comma, and the last comma is then
			// dropped.
			result.append(getFieldName(i)).append(':');
			result.append(getFieldTypeName(i)).append(',');
		}
		
		if (i > 0) {
			result.deleteCharAt(result.length() - 1);
		}
		
		return result.append("]").toString();
	}
	
	/**
	 * Implementation of the tuple metadata backed
	 * by arrays of the field names, types and mapping
	 * from fields to field index.
	 */
	protected static class ArrayTupleMetaData extends TupleMetaData {
		/**
		 * Number fields in the metadata.
		 */
		protected int fieldCount;
		/**
		 * Mapping from field index to it's name.
		 */
		protected String[] fieldName;
		/**
		 * Mapping from field index to it's type.
		 */
		protected String[] fieldTypeName;
		
		/**
		 * Mapping from field name to it's index.
		 */
		protected Map fieldIndex;
		
		/**
		 * Creates metadata using provided arrays.
		 * 
		 * @param fieldCount Number of fields in metadata.
		 * 
		 * @param fieldName Array of the field names (not <code>null</code>).
		 * 
		 * @param fieldTypeName Array of the corresponding field types
		 *	(not <code>null</code>).
		 */
		public ArrayTupleMetaData(int fieldCount, String[] fieldName, String[] fieldTypeName) {
			// Rejects null arrays and any length other than fieldCount. An index that passes
			// checkField is then valid for both arrays.
			if ((fieldName == null) || (fieldTypeName == null) ||
			   (fieldName.length != fieldCount) || 
			   (fieldTypeName.length != fieldCount)) {
				throw new IllegalArgumentException("Incompatible arrays lengths.");
			}
			
			this.fieldCount = fieldCount;
			// The arrays are kept as given, not copied.
			this.fieldName = fieldName;
			this.fieldTypeName = fieldTypeName;
			
			fieldIndex = createFieldIndexMap(fieldName);
		}

		/**
		 * Creates mapping from field names to their indices.
		 * 
		 * @param fieldName Array of field names.
		 * 
		 * @return Resulting field index.
		 */
		protected static Map createFieldIndexMap(String[] fieldName) {
			Map fieldIndex = Util.createMap(fieldName.length);
			int i;
			
			for (i = 0; i < fieldName.length; i++) {
				// A repeated name maps to its last index, since Map.put replaces the earlier
				// entry.
				fieldIndex.put(fieldName[i], new Integer(i));
			}
			
			return fieldIndex;
		}
		
		/**
		 *  Returns number of fields in metadata.
		 */
		public int getFieldCount() {
			return fieldCount;
		}
		
		/**
		 * Checks if field index is valid for this metadata.
		 * 
		 * @param fieldIndex Field index to check.
		 * 
		 * @return Returns specified field index.
		 */
		protected int checkField(int fieldIndex) {
			// The valid range is 0 to fieldCount - 1, so metadata with zero fields rejects every
			// index.
			if ((fieldIndex < 0) || (fieldIndex > (getFieldCount() - 1))) {
				throw new IllegalArgumentException("Wrong field index.");
			}
			
			return fieldIndex;
		}

		/**
		 * Returns name of the specified field.
		 * 
		 * @param fieldIndex Index of the field to get name for.
		 * 
		 * @return Name of the field.
		 */
		public String getFieldName(int fieldIndex) {
			return this.fieldName[checkField(fieldIndex)];
		}

		/**
		 * Returns type of the specified field.
		 * 
		 * @param fieldIndex Index of the field to get type for.
		 * 
		 * @return Type of the field.
		 */
		public String getFieldTypeName(int fieldIndex) {
			return this.fieldTypeName[checkField(fieldIndex)];			
		}

		/**
		 * Returns field index corresponding to provided field name.
		 * 
		 * @param fieldName Name of the field to get index for.
		 * 
		 * @return Index of the field.
		 */
		public int getFieldIndex(String fieldName) {
			try {
				// For a missing name the map returns null, and calling intValue on it throws. That
				// is reported as IllegalArgumentException, which the union lookup relies on.
				return ((Integer)this.fieldIndex.get(fieldName)).intValue();
			}
			catch(NullPointerException exc) {
				throw new IllegalArgumentException("Field with name '" + 
						fieldName + "' doesn't exist.");
			}
		}		
	}
	
	/**
	 * Tuple metadata that is subset of another metadata. 
	 */
	protected static class SubsetTupleMetaData extends TupleMetaData {
		/**
		 * Wrapped metadata.
		 */
		protected TupleMetaData metaData;
		
		/**
		 * Field in the wrapped metadata corresponding to
		 * the first field of new metadata.
		 */
		protected int startField;
		/**
		 * Number of the fields in new metadata.
		 */
		protected int fieldCount;
		
		/**
		 * Creates new metadata as a the subset of underlying one.
		 * 
		 * @param metaData Metadata wrapped by new instance.
		 * 
		 * @param startField Field in underlying metadata corresponding to
		 * 	zero field in result object.
		 * 
		 * @param fieldCount Number of fields in result object.
		 * 	its fields.
		 */		
		public SubsetTupleMetaData(TupleMetaData metaData, int startField, int fieldCount) {
			if ((metaData.getFieldCount() < fieldCount) || 
					(metaData.getFieldCount() < (startField + fieldCount))) {
				throw new IllegalArgumentException("Wrond field range.");
			}
			
			this.startField = startField;
			this.fieldCount = fieldCount;
			this.metaData = metaData;
		}
		
		/**
		 *  Returns number of fields in metadata.
		 */
		public int getFieldCount() {
			return fieldCount;
		}
		
		/**
		 * Checks if field index is valid for this metadata.
		 * 
		 * @param field Field index to check.
		 * 
		 * @return Field index corresponding to field index
		 * 	in underlying metadata.
		 */
		protected int checkField(int field) {
			if ((field < 0) || (field > (fieldCount - 1))) {
				throw new IllegalArgumentException("Wrong field index.");
			}
			
			// Maps a local index to the wrapped one. With startField 2, field 1 gives 3.
			return field + startField;
		}

		/**
		 * Returns name of the specified field.
		 * 
		 * @param field Index of the field to get name for.
		 * 
		 * @return Name of the field.
		 */
		public String getFieldName(int field) {
			return metaData.getFieldName(checkField(field));
		}

		/**
		 * Returns type of the specified field.
		 * 
		 * @param field Index of the field to get type for.
		 * 
		 * @return Type of the field.
		 */
		public String getFieldTypeName(int field) {
			return metaData.getFieldTypeName(checkField(field));			
		}

		/**
		 * Returns field index corresponding to provided field name.
		 * 
		 * @param fieldName Name of the field to get index for.
		 * 
		 * @return Index of the field.
		 */
		public int getFieldIndex(String fieldName) {
			// The name is looked up in the wrapped metadata and must fall inside the window. With
			// startField 2 and fieldCount 3, wrapped indices 2 to 4 are accepted and returned as 0
			// to 2.
			int fieldIndex = metaData.getFieldIndex(fieldName);
			
			if ((fieldIndex < startField) || 
					(fieldIndex > (startField + fieldCount - 1))) {
				throw new IllegalArgumentException("Field with name '" + 
						fieldName + "' doesn't exist.");
			}
			
			return fieldIndex - startField;
		}
	}
	
	/**
	 * Metadata that is actually union of two different metadata objects.
	 */
	protected static class UnionTupleMetaData extends TupleMetaData {
		/**
		 * First meta data to join.
		 */
		protected TupleMetaData metaData1;
		/**
		 * Number of the fields in the first metadata.
		 */
		protected int fieldCount1;
		
		/**
		 * Second metadata.
		 */
		protected TupleMetaData metaData2;
		/**
		 * Number of the fields in the second metadata.
		 */
		protected int fieldCount2;

		/**
		 * Creates union metadata.
		 * 
		 * @param metaData1 First metadata (not <code>null</code>).
		 * 
		 * @param metaData2 Second metadata (not <code>null</code>).
		 */
		public UnionTupleMetaData(TupleMetaData metaData1, TupleMetaData metaData2) {
			this.metaData1 = metaData1;
			// Field counts are captured once, at construction.
			this.fieldCount1 = metaData1.getFieldCount();
			this.metaData2 = metaData2;
			this.fieldCount2 = metaData2.getFieldCount();
		}
		
		/**
		 * Returns total number of fields in metadata.
		 */
		public int getFieldCount() {
			return fieldCount1 + fieldCount2;
		}

		/**
		 * Returns name of the specified field.
		 * 
		 * @param fieldIndex Index of the field to get name for.
		 * 
		 * @return Name of the field.
		 */
		public String getFieldName(int fieldIndex) {
			// Fields split at fieldCount1. With counts 2 and 3, index 3 names field 1 of
			// metaData2. Negative indices go to metaData1.
			if (fieldIndex < fieldCount1) {
				return metaData1.getFieldName(fieldIndex);
			}
			else {
				return metaData2.getFieldName(fieldIndex - fieldCount1);
			}
		}

		/**
		 * Returns type of the specified field.
		 * 
		 * @param fieldIndex Index of the field to get type for.
		 * 
		 * @return Type of the field.
		 */
		public String getFieldTypeName(int fieldIndex) {
			// Same split at fieldCount1 as in getFieldName.
			if (fieldIndex < fieldCount1) {
				return metaData1.getFieldTypeName(fieldIndex);
			}
			else {
				return metaData2.getFieldTypeName(fieldIndex - fieldCount1);			
			}
		}
		
		/**
		 * Returns field index corresponding to provided field name.
		 * 
		 * @param fieldName Name of the field to get index for.
		 * 
		 * @return Index of the field.
		 */
		public int getFieldIndex(String fieldName) {
			int fieldIndex;
			
			try {
				// A name present in both metadata resolves to metaData1. This relies on each
				// wrapped lookup throwing IllegalArgumentException for a missing name.
				fieldIndex = metaData1.getFieldIndex(fieldName);
			}
			catch(IllegalArgumentException exc) {
				try {
					fieldIndex = fieldCount1 + metaData2.getFieldIndex(fieldName);
				}
				catch(IllegalArgumentException exc1) {
					throw new IllegalArgumentException("Field with name '" + 
							fieldName + "' doesn't exist.");					
				}
			}
			
			return fieldIndex;
		}
	}
}
