package edu.buffalo.nsf.hippo.data.tuple;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

/**
 * Tuple is the most basic element of the relation.
 * Abstract implementation of concrete tuple can be backed
 * by some data structure or calculated on-the-fly. Tuple
 * can hold any array of java objects representing its 
 * values.
 */
public abstract class Tuple {
	/**
	 * Class logger.
	 */
	protected static Logger logger = Logger.getLogger(Tuple.class);

	/**
	 * Indicates if last access to tuple field was NULL.
	 */
	protected boolean wasNull = false;
	
	/**
	 * Empty tuple.
	 */
	public static Tuple EMPTY_TUPLE = new ArrayTuple(new Object[]{});
	
	/**
	 * Returns value in the particular field of tuple.
	 * 
	 * @param fieldIndex Index of the field to return
	 * 	value from.
	 * 
	 * @return Value in the specified field. Value can 
	 * 	be not set (<code>null</code>).
	 */	
	public abstract Object getObject(int fieldIndex);

	/**
	 * Returns number of the fields (elements) in the tuple.
	 * 
	 * @return Number of fields.
	 */
	public abstract int getFieldCount();
	
	/**
	 * Checks if the last field accessed in the tuple
	 * contains <code>NULL</code> value. By tradition JDBC
	 * has this method. In case if last field accessed returned 
	 * <code>null</code> in the tuple this method will return
	 * <code>true</code>.
	 * 
	 * @return <code>true</code> if last field accessed returned
	 * 	<code>null</code>.
	 */	
	public boolean wasNull() {
		return wasNull;
	}
	
	/**
	 * Checks whether all tuple values are NULL.
	 * 
	 * @return <code>true</code> if tuple does not contain any
	 * 	value.
	 */	
	public boolean isNULL() {
		int i;
		
		// A tuple with zero fields counts as all NULL.
		for (i = 0; i < getFieldCount(); i++) {
			if (getObject(i) != null) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Returns field value cast to string.
	 * 
	 * @param fieldIndex Index of the field to return value from.
	 * 
	 * @return String value.
	 */
	public String getString(int fieldIndex) {
		// A null field returns null. A value of any other type throws ClassCastException.
		return (String)getObject(fieldIndex);
	}
	
	/**
	 * Returns field value converting it to boolean representation.
	 * 
	 * @param fieldIndex Index of the field to return value from.
	 * 
	 * @return Boolean value.
	 */
	public boolean getBoolean(int fieldIndex) {
		try {
			// Only a null field yields false. A value that is not a Boolean throws
			// ClassCastException.
			return (Boolean)getObject(fieldIndex);
		}
		catch(NullPointerException exc) {
			return false;
		}		
	}
	
	/**
	 * Returns field value converting it to byte representation.
	 * 
	 * @param fieldIndex Index of the field to return value from.
	 * 
	 * @return Byte value.
	 */
	public byte getByte(int fieldIndex) {
		try {
			// Any Number is narrowed by byteValue, so an Integer 300 gives 44. A null field gives
			// 0, and a value that is not a Number throws ClassCastException.
			return ((Number)getObject(fieldIndex)).byteValue();
		}
		catch(NullPointerException exc) {
			return 0;
		}				
	}

	/**
	 * Returns field value converting it to short representation.
	 * 
	 * @param fieldIndex Index of the field to return value from.
	 * 
	 * @return Short value.
	 */
	public short getShort(int fieldIndex) {
		try {
			// Same rule as getByte: a null field gives 0, and other values are narrowed.
			return ((Number)getObject(fieldIndex)).shortValue();
		}
		catch(NullPointerException exc) {
			return 0;
		}						
	}
	
	/**
	 * Returns field value converting it to integer representation.
	 * 
	 * @param fieldIndex Index of the field to return value from.
	 * 
	 * @return Integer value.
	 */
	public int getInt(int fieldIndex) {
		try {
			// A Double 2.9 gives 2. A null field gives 0.
			return ((Number)getObject(fieldIndex)).intValue();
		}
		catch(NullPointerException exc) {
			return 0;
		}				
	}

	/**
	 * Returns field value converting it to long representation.
	 * 
	 * @param fieldIndex Index of the field to return value from.
	 * 
	 * @return Long value.
	 */
	public long getLong(int fieldIndex) {
		try {
			// A null field gives 0.
			return ((Number)getObject(fieldIndex)).longValue();
		}
		catch(NullPointerException exc) {
			return 0;
		}						
	}

	/**
	 * Returns field value converting it to float representation.
	 * 
	 * @param fieldIndex Index of the field to return value from.
	 * 
	 * @return Float value.
	 */
	public float getFloat(int fieldIndex) {
		try {
			// A null field gives 0.
			return ((Number)getObject(fieldIndex)).floatValue();
		}
		catch(NullPointerException exc) {
			return 0;
		}				
	}
	
	/**
	 * Returns field value converting it to double representation.
	 * 
	 * @param fieldIndex Index of the field to return value from.
	 * 
	 * @return Double value.
	 */
	public double getDouble(int fieldIndex) {
		try {
			// A null field gives 0.
			return ((Number)getObject(fieldIndex)).doubleValue();
		}
		catch(NullPointerException exc) {
			return 0;
		}				
	}

	/**
	 * Returns field value cast to date.
	 * 
	 * @param fieldIndex Index of the field to return value from.
	 * 
	 * @return Date or <code>null</code> if value is not set.
	 */
	public Date getDate(int fieldIndex) {
		// A null field returns null. A value of another type throws ClassCastException.
		return (Date)getObject(fieldIndex);
	}

	/**
	 * Returns field value cast to time.
	 * 
	 * @param fieldIndex Index of the field to return value from.
	 * 
	 * @return Time or <code>null</code> if value is not set.
	 */
	public Time getTime(int fieldIndex) {
		return (Time)getObject(fieldIndex);
	}

	/**
	 * Returns field value cast to timestamp.
	 * 
	 * @param fieldIndex Index of the field to return value from.
	 * 
	 * @return Timestamp or <code>null</code> if value is not set.
	 */
	public Timestamp getTimestamp(int fieldIndex) {
		return (Timestamp)getObject(fieldIndex);
	}

	/**
	 * Linearizes tuple as string.
	 * 
	 * @return String corresponding to the tuple
	 */
	public String toString() {
		StringBuffer result = new StringBuffer("T[");
		int i;
		
		for (i = 0; i < getFieldCount(); i++) {
			result.append(getObject(i)).append(',');
		}
		
		// Replaces the trailing comma, so fields 1 and 2 print as "T[1,2]". An empty tuple prints
		// as "T[]".
		if (i > 0) {
			result.setCharAt(result.length() - 1, ']');
		}
		else {
			result.append(']');
		}
		
		return result.toString();
	}
	
	/**
	 * Returns hashcode used for tuples indexing.
	 * For equal tuples hashcodes should be equal. 
	 * 
	 * @return Hashcode of the tuple.
	 */
	public int hashCode() {
		int h = 0;
		int i;
		
		for (i = 0; i < getFieldCount(); i++) {
			// Base-32 polynomial over the field hashes, with a null field adding 0. Integer fields
			// (1, 2) give (1*32)+2 = 34. Overflow wraps silently. Tuples that equal() accepts get
			// equal codes when their field values keep the equals/hashCode contract.
			h *= 32;
			if (getObject(i) != null) {
				h += getObject(i).hashCode();
			}
		}
		
		return h;
	}

	/**
	 * Implements generic equals method for tuples.
	 * 
	 * @param o Object to check (not <code>null</code>)
	 * 
	 * @return  <code>true</code> if object is tuple and 
	 * 	contains the same values. 
	 */
	public boolean equals(Object o) {		
		// Any two Tuple subclasses compare by values, so an ArrayTuple can equal a Subtuple or a
		// ConcatTuple.
		if (o instanceof Tuple) {
			return equal(this, (Tuple)o);
		}
		else {
			return false;
		}
	}
	
	/**
	 * Implements generic equals method for tuples.
	 * 
	 * @param t1 Tuple to compare.
	 * 
	 * @param t2 Value to compare.
	 * 
	 * @return <code>true</code> if tuple t1 contains 
	 * 	the same values as tuple t2.
	 */
	protected static boolean equal(Tuple t1, Tuple t2) {
		boolean result;
		
		if (t1 == t2) {
			result = true;
		}
		else {			
			// Different field counts make result false and skip the loop.
			result = (t1.getFieldCount() == t2.getFieldCount());
			int i;
			int count = t1.getFieldCount();
			
			for (i = 0; (result) && (i < count); i++) {
				// Reading fields here also updates the wasNull flag of both tuples.
				Object o1 = t1.getObject(i); 
				Object o2 = t2.getObject(i);
				
				// Two nulls match each other. A null never matches a value.
				result = (o1 == o2) || 
						((o1 != null) && 
						(o2 != null) && 
						(o1.equals(o2)));				
			}			
		}
		
		return result;
	}
	
	/**
	 * Creates tuple wrapping specified object.
	 * 
	 * @param o Object to be wrapped.
	 *  
	 * @return Resulting tuple.
	 */	
	public static Tuple create(Object o) {
		// Wraps the object in a new one-element array. A null argument gives a one-field tuple
		// holding null.
		return create(new Object[] {o});
	}

	/**
	 * Creates tuple that use provided array of objects as
	 * storage for its values.
	 * 
	 * @param row Array of field values. 
	 * 
	 * @return  Resulting tuple.
	 */		
	public static Tuple create(Object[] row) {
		return new ArrayTuple(row);
	}

	/**
	 * Creates tuple from another one. Extracted part is 
	 * a set of fields in specified range.
	 * 
	 * @param tuple Input tuple.
	 * 
	 * @param startField First field to extract.
	 * 
	 * @param fieldCount Number of fields to extract.
	 * 
	 * @return  Resulting tuple.
	 */
	public static Tuple extract(Tuple tuple, int startField, int fieldCount) {
		return new Subtuple(tuple, startField, fieldCount);
	}
	
	/**
	 * Creates tuple that is concatenation of two previously
	 * provided tuples.
	 * 
	 * @param tuple1 Tuple to be the first part of result tuple.
	 * 
	 * @param tuple2 Tuple to be the second part of result tuple.
	 * 
	 * @return Tuple that is concatenation of first and second tuple.
	 */
	public static Tuple concat(Tuple tuple1, Tuple tuple2) {
		return new ConcatTuple(tuple1, tuple2);
	}
	
	/**
	 * Tuple storing its values in the provided array of objects.
	 * Field values can be not defined (<code>null</code>).
	 */
	protected static class ArrayTuple extends Tuple {
		/**
		 * Array of object holding field values.
		 */
		protected Object[] row;
		
		/**
		 * Creates tuple backed by provided array of objects. 
		 * 
		 * @param row Array of field values.
		 */		 
		public ArrayTuple(Object[] row) {
			// Keeps the caller's array itself, so later changes to it show through the tuple.
			this.row = row;
		}
		
		/**
		 * Return number of fields in tuple.
		 * 
		 * @return Number of fields in tuple. 
		 */
		public int getFieldCount() {
			return row.length;
		}
		
		/**
		 * Returns value in the particular field of tuple.
		 * 
		 * @param fieldIndex Index of the field to return
		 * 	value from.
		 * 
		 * @return Value in the specified field. Value can 
		 * 	be not set (<code>null</code>).
		 */	
		public Object getObject(int fieldIndex) {
			if ((fieldIndex < 0) || (fieldIndex > (row.length - 1))) {
				throw new IllegalArgumentException("Wrong field index.");
			}
			
			// Every field read overwrites wasNull, so wasNull() reflects only the last access on
			// this instance.
			wasNull = (row[fieldIndex] == null);
			
			return row[fieldIndex];
		}		
	}
	
	/**
	 * Tuple that is limited range of fields of underlying tuple.
	 */
	protected static class Subtuple extends Tuple {
		/**
		 * Wrapped tuple.
		 */
		protected Tuple tuple;		
		/**
		 * Field that is mapped to field 0 of derived tuple.
		 */
		protected int startField;
		/**
		 * Number of field to included in derived tuple.
		 */
		protected int fieldCount; 
		
		/**
		 * Create derived tuple.
		 * 
		 * @param tuple Underlying tuple.
		 * 
		 * @param startField First field to extract.
		 * 
		 * @param fieldCount NUmber of field to extract.
		 */
		protected Subtuple(Tuple tuple, int startField, int fieldCount) {
			// Nothing is checked here. An out-of-range start shows up only when a field is read
			// from the wrapped tuple.
			this.startField = startField;
			this.fieldCount = fieldCount;
			this.tuple = tuple;
		}

		/**
		 * Return number of fields in tuple.
		 * 
		 * @return Number of fields in tuple. 
		 */
		public int getFieldCount() {
			return fieldCount;
		}
		
		/**
		 * Returns value in the particular field of tuple.
		 * 
		 * @param fieldIndex Index of the field to return
		 * 	value from.
		 * 
		 * @return Value in the specified field. Value can 
		 * 	be not set (<code>null</code>).
		 */	
		public Object getObject(int fieldIndex) {
			Object result;
			
			if ((fieldIndex < 0) || (fieldIndex > (fieldCount - 1))) {
				throw new IllegalArgumentException("Wrong field index.");
			}
			
			// A local index maps to startField + fieldIndex. With startField 2, index 1 reads
			// field 3.
			result = tuple.getObject(startField + fieldIndex);
			// Copies the flag from the wrapped tuple, so wasNull() on this view matches the read
			// just made.
			wasNull = tuple.wasNull();
			
			return result;
		}				
	}
	
	/**
	 * Tuple that is concatenaton of two previously provided tuples.
	 */
	protected static class ConcatTuple extends Tuple {
		/**
		 * First tuple for concatenation.
		 */
		protected Tuple tuple1;
		/**
		 * Second tuple for concatenation.
		 */
		protected Tuple tuple2;
		
		/**
		 * Nuber of the field in the first tuple.
		 */
		protected int fieldCount1;
		/**
		 * Number of the field in the second tuple.
		 */
		protected int fieldCount2;

		/**
		 * Creates concatenation of two tuples.
		 * 
		 * @param tuple1 First tuple.
		 * 
		 * @param tuple2 Second tuple.
		 */
		public ConcatTuple(Tuple tuple1, Tuple tuple2) {
			this.tuple1 = tuple1;
			this.tuple2 = tuple2;
			
			// Field counts are captured once, at construction.
			fieldCount1 = tuple1.getFieldCount();
			fieldCount2 = tuple2.getFieldCount();
		}
		
		/**
		 * Return number of fields in tuple.
		 * 
		 * @return Number of fields in tuple. 
		 */
		public int getFieldCount() {
			return fieldCount1 + fieldCount2;
		}

		/**
		 * Returns value in the particular field of tuple.
		 * 
		 * @param fieldIndex Index of the field to return
		 * 	value from.
		 * 
		 * @return Value in the specified field. Value can 
		 * 	be not set (<code>null</code>).
		 */
		public Object getObject(int fieldIndex) {
			Object o;
			
			// Fields split at fieldCount1. With counts 2 and 3, index 3 reads field 1 of tuple2.
			// The upper bound is checked only by tuple2.
			if (fieldIndex < fieldCount1) {				
				o = tuple1.getObject(fieldIndex);
				wasNull = tuple1.wasNull();
			}
			else {
				o = tuple2.getObject(fieldIndex - fieldCount1);
				wasNull = tuple2.wasNull();
			}
			
			return o;
		}
	}
}
