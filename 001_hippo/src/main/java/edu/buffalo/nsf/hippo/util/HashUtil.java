/*
 * Decides equality of configurations, schemas and constraints, and computes matching hash codes
 * for them and for graph edges and vertices. Engine settings and database settings are handled by
 * separate method pairs: equalEngine goes with hashCode(Configuration) and equalDB goes with
 * hashCodeDB. Each equality check walks the same structure as its hash: schema, then relations,
 * then fields, and integrity constraints, then denial constraints, then bindings. So two
 * configurations found equal also get equal hashes.
 */
package edu.buffalo.nsf.hippo.util;

import edu.buffalo.nsf.hippo.Configuration;
import edu.buffalo.nsf.hippo.data.config.Bind;
import edu.buffalo.nsf.hippo.data.config.DenialConstraint;
import edu.buffalo.nsf.hippo.data.config.Field;
import edu.buffalo.nsf.hippo.data.config.IntegrityConstraints;
import edu.buffalo.nsf.hippo.data.config.Relation;
import edu.buffalo.nsf.hippo.data.graph.Edge;
import edu.buffalo.nsf.hippo.data.graph.Vertex;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Utilities class for helper methods.
 */
public final class HashUtil {

    protected static Logger logger = Logger.getLogger(HashUtil.class);

    /**
     * True when both are null. When o1 is non-null, the result comes from o1.equals(o2), so a null
     * o2 gives whatever that equals returns for null.
     */
    public static boolean equalOrNull(Object o1, Object o2) {
        if (o1 == null) {
            return (o2 == null || o2.equals(o1));
        } else {
            return o1.equals(o2);
        }
    }

    public static boolean equalEngine(Configuration c1, Configuration c2) {
        if (c1 == c2)
            return true;

        // All seven engine names are compared with equalOrNull, so a name may be null on either
        // side. These are the same seven names that hashCode(Configuration) sums.
        if (!equalOrNull(c1.getEngineName(), c2.getEngineName())
                || !equalOrNull(c1.getProverFactoryName(), c2
                        .getProverFactoryName())
                || !equalOrNull(c1.getCoreSuffix(), c2.getCoreSuffix())
                || !equalOrNull(c1.getTranslatorName(), c2.getTranslatorName())
                || !equalOrNull(c1.getCoreOperatorName(), c2
                        .getCoreOperatorName())
                || !equalOrNull(c1.getShellOperatorName(), c2
                        .getShellOperatorName())
                || !equalOrNull(c1.getEnvelopeOperatorName(), c2
                        .getEnvelopeOperatorName()))
            return false;

        return true;
    }

    public static boolean equalDB(Configuration c1, Configuration c2) {
        if (c1 == c2)
            return true;

        // Unlike equalEngine, the connection strings are compared with equals directly, so each
        // getter on c1 must return non-null. hashCodeDB calls hashCode on the same values.
        if (!equalSchema(c1.getSchema(), c2.getSchema())
                || !c1.getDBName().equals(c2.getDBName())
                || !c1.getDBConnectURI().equals(c2.getDBConnectURI())
                || !c1.getDBUser().equals(c2.getDBUser())
                || !c1.getDBPassword().equals(c2.getDBPassword())
                || !c1.getDBDriverName().equals(c2.getDBDriverName())
                || !equal(c1.getIntegrityConstraints(), c2
                        .getIntegrityConstraints()))
            return false;

        return true;
    }

    protected static boolean equalSchema(Map schema1, Map schema2) {
        boolean result;

        Set keySet = schema1.keySet();
        // Two empty schemas are equal. Key sets that differ end the check before any relation is
        // looked at.
        result = keySet.equals(schema2.keySet());

        // The loop tests result before each step, so it stops at the first relation that differs.
        for (Iterator keys = keySet.iterator(); result && keys.hasNext();) {
            Object key = keys.next();
            Relation r1 = (Relation) schema1.get(key);
            Relation r2 = (Relation) schema2.get(key);
            result = result && equal(r1, r2);
        }

        return result;
    }

    protected static boolean equal(Relation r1, Relation r2) {
        boolean result = true;

        // Fields are compared by position. When the counts differ, result is already false, and
        // the && skips the call entirely, so r2.getField(i) is never read past r2's length.
        result = r1.getName().equals(r2.getName())
                && r1.getFieldLength() == r2.getFieldLength();
        for (int i = 0; i < r1.getFieldLength(); i++) {
            result = result && equal(r1.getField(i), r2.getField(i));
        }

        return result;
    }

    protected static boolean equal(Field f1, Field f2) {
        // The type is compared with ==, so it matches only when both fields return the same type
        // instance.
        if (f1.getName().equals(f2.getName()) && f1.getType() == f2.getType()) {
            return true;
        } else {
            return false;
        }
    }

    protected static boolean equal(IntegrityConstraints ics1,
            IntegrityConstraints ics2) {
        boolean result = true;

        // Constraints are compared in list order, so the same constraints in another order are not
        // equal.
        result =
                ics1.getIntegrityConstraintLength() == ics2
                        .getIntegrityConstraintLength();
        for (int i = 0; result && i < ics1.getIntegrityConstraintLength(); i++) {
            DenialConstraint dc1 = ics1.getIntegrityConstraint(i);
            DenialConstraint dc2 = ics2.getIntegrityConstraint(i);
            result = result && equal(dc1, dc2);
        }

        return result;
    }

    protected static boolean equal(DenialConstraint dc1, DenialConstraint dc2) {
        boolean result = true;

        result = dc1.getBindingLength() == dc2.getBindingLength();
        for (int i = 0; result && i < dc1.getBindingLength(); i++) {
            result = result && equal(dc1.getBinding(i), dc2.getBinding(i));
        }
        // The definition is compared only after every binding matched by position.
        result = result && dc1.getDefinition().equals(dc2.getDefinition());

        return result;
    }

    protected static boolean equal(Bind b1, Bind b2) {
        if (b1.getRelationName().equals(b2.getRelationName())
                && b1.getVariableName().equals(b2.getVariableName())) {
            return true;
        } else {
            return false;
        }
    }

    protected static int hashCode(String s) {
        // Null maps to 0, in line with equalOrNull treating two nulls as equal.
        if (s == null)
            return 0;
        return s.hashCode();
    }

    public static int hashCode(Configuration config) {
        // The hash is a plain sum of the seven name hashes. Swapping two names between fields
        // gives the same hash, which is allowed because equalEngine still tells them apart.
        return hashCode(config.getEngineName())
                + hashCode(config.getProverFactoryName())
                + hashCode(config.getCoreSuffix())
                + hashCode(config.getTranslatorName())
                + hashCode(config.getCoreOperatorName())
                + hashCode(config.getShellOperatorName())
                + hashCode(config.getEnvelopeOperatorName());
    }

    public static int hashCodeDB(Configuration config) {
        // The hash is built in a fixed order: add a part, then multiply by 0x200 (512). For
        // example, parts 1 and 2 give (1*512+2)*512 before the next part is added. int arithmetic
        // wraps silently on overflow.
        int hashCode = 0;
        hashCode += hashCodeSchema(config.getSchema());
        hashCode *= 0x200;
        hashCode += config.getDBName().hashCode();
        hashCode *= 0x200;
        hashCode += config.getDBConnectURI().hashCode();
        hashCode *= 0x200;
        hashCode += config.getDBUser().hashCode();
        hashCode *= 0x200;
        hashCode += config.getDBPassword().hashCode();
        hashCode *= 0x200;
        hashCode += config.getDBDriverName().hashCode();
        hashCode *= 0x200;
        hashCode += hashCode(config.getIntegrityConstraints());
        hashCode *= 0x200;
        return hashCode;
    }

    protected static int hashCodeSchema(Map schema) {
        Iterator keys = schema.keySet().iterator();
        int hashCode = 0;
        while (keys.hasNext()) {
            // Summed, so the order in which the keys come does not change it, as in equalSchema.
            hashCode += hashCode((Relation) schema.get(keys.next())) * 0x20;
        }
        return hashCode;
    }

    protected static int hashCode(Relation r) {
        // Field hashes are summed, so reordered fields hash alike even though equal(Relation,
        // Relation) compares them by position.
        int hashCode = r.getName().hashCode() * 0x20;
        for (int i = 0; i < r.getFieldLength(); i++) {
            hashCode += hashCode(r.getField(i));
        }
        return hashCode;
    }

    protected static int hashCode(Field f) {
        return (f.getName().hashCode() * 0x20) + f.getType().hashCode();
    }

    protected static int hashCode(IntegrityConstraints ics) {
        int hashCode = 0;
        // Each constraint is added and then the total is multiplied by 0x40 (64), so the order
        // matters, as it does in the equality check. An empty list hashes to 0.
        for (int i = 0; i < ics.getIntegrityConstraintLength(); i++) {
            DenialConstraint dc = ics.getIntegrityConstraint(i);
            hashCode += hashCode(dc);
            hashCode *= 0x40;
        }
        return hashCode;
    }

    protected static int hashCode(DenialConstraint dc) {
        int hashCode = 0;
        for (int i = 0; i < dc.getBindingLength(); i++) {
            hashCode += hashCode(dc.getBinding(i));
            hashCode *= 0x40;
        }
        // The definition is folded in after all bindings, mirroring the order used in
        // equal(DenialConstraint, DenialConstraint).
        hashCode += dc.getDefinition().hashCode();
        hashCode *= 0x40;
        return hashCode;
    }

    protected static int hashCode(Bind b) {
        // The relation name is weighted by 64 so that swapping the relation name and the variable
        // name usually changes the hash.
        return b.getRelationName().hashCode() * 0x40
                + b.getVariableName().hashCode();
    }
    
    public static int hashCode(Edge e) {
    	// Delegates to the hash of the edge's vertex collection.
    	return e.getVertices().hashCode();
    }
    
    public static int hashCode(Vertex v) {
    	// Combines the relation name and the tuple by plain addition.
    	return v.getRelationName().hashCode() + v.getTuple().hashCode();
    }
}
