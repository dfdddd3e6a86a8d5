package edu.buffalo.nsf.hippo.data.query;

/**
 * An operand of a comparison: a field or a constant.
 */
public abstract class WhereCompValue {
}
