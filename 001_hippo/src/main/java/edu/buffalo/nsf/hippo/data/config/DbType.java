/*
 * Closed set of database kinds, kept as a type-safe enumeration: two shared constants each wrap
 * their name string, and fromValue maps an exact name back to the shared instance. Equality is
 * identity, so callers can compare with == against POSTGRESQL or ORACLE.
 */
package edu.buffalo.nsf.hippo.data.config;

/**
 * <p>Supported database types.
 */
public class DbType {

    public final static String _POSTGRESQL = "POSTGRESQL";
    public final static DbType POSTGRESQL = new DbType(_POSTGRESQL);
    public final static String _ORACLE = "ORACLE";
    public final static DbType ORACLE = new DbType(_ORACLE);
    private final String value;
    private final String lexicalValue;

    protected DbType(String v) {
        lexicalValue = v;
        value = v;
    }

    public String toString() {
        return lexicalValue;
    }

    public String getValue() {
        return value;
    }

    public final int hashCode() {
        return super.hashCode();
    }

    /**
     * Final and identity-based, so only the same shared constant compares equal.
     */
    public final boolean equals(Object o) {
        return super.equals(o);
    }

    /**
     * Matching is exact and case-sensitive; null, "postgresql" or any other name throws
     * IllegalArgumentException.
     */
    public static DbType fromValue(String v) {
        if (_POSTGRESQL.equals(v)) {
            return POSTGRESQL;
        }
        if (_ORACLE.equals(v)) {
            return ORACLE;
        }
        throw new IllegalArgumentException();
    }

    public static DbType fromString(String value) {
        return fromValue(value);
    }

}
