package edu.buffalo.nsf.hippo.data.query;

/**
 * A condition of a WHERE clause: a comparison, a conjunction, a disjunction or a negation.
 */
public abstract class WhereCondition {
}
