/*
 * Closed set of column types for relation fields, kept as a type-safe enumeration with six shared
 * constants whose value and printed form are the same name string. fromValue turns a name read
 * from text into the matching shared instance, so an identity comparison against INT, TEXT and the
 * rest is enough.
 */
package edu.buffalo.nsf.hippo.data.config;

/**
 * <p>Supported field types.
 */
public class FieldType {

    public final static String _INT = "INT";
    public final static FieldType INT = new FieldType(_INT);
    public final static String _TEXT = "TEXT";
    public final static FieldType TEXT = new FieldType(_TEXT);
    public final static String _FLOAT = "FLOAT";
    public final static FieldType FLOAT = new FieldType(_FLOAT);
    public final static String _DATE = "DATE";
    public final static FieldType DATE = new FieldType(_DATE);
    public final static String _TIME = "TIME";
    public final static FieldType TIME = new FieldType(_TIME);
    public final static String _TIMESTAMP = "TIMESTAMP";
    public final static FieldType TIMESTAMP = new FieldType(_TIMESTAMP);
    private final String value;
    private final String lexicalValue;

    protected FieldType(String v) {
        lexicalValue = v;
        value = v;
    }

    public String toString() {
        return lexicalValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * Identity hash and equality, final so subclasses cannot change them; an instance made through
     * the protected constructor never equals a constant, even with the same name.
     */
    public final int hashCode() {
        return super.hashCode();
    }

    public final boolean equals(Object o) {
        return super.equals(o);
    }

    /**
     * Tests each exact name in turn; "int", null or an unknown name falls through to
     * IllegalArgumentException.
     */
    public static FieldType fromValue(String v) {
        if (_INT.equals(v)) {
            return INT;
        }
        if (_TEXT.equals(v)) {
            return TEXT;
        }
        if (_FLOAT.equals(v)) {
            return FLOAT;
        }
        if (_DATE.equals(v)) {
            return DATE;
        }
        if (_TIME.equals(v)) {
            return TIME;
        }
        if (_TIMESTAMP.equals(v)) {
            return TIMESTAMP;
        }
        throw new IllegalArgumentException();
    }

    public static FieldType fromString(String value) {
        return fromValue(value);
    }

}
