/*
 * A minimal Configuration for tests that need only a schema and a core suffix. add stores
 * relations by name in a map, and relation builds the Relation and its fields from plain name
 * arrays. Every other getter answers null. The static relation helper is also used on its own to
 * make a Relation outside any schema.
 */
package edu.buffalo.nsf.hippo.data.query.traverse;

import edu.buffalo.nsf.hippo.Configuration;
import edu.buffalo.nsf.hippo.data.config.DataSourceParams;
import edu.buffalo.nsf.hippo.data.config.Field;
import edu.buffalo.nsf.hippo.data.config.FieldType;
import edu.buffalo.nsf.hippo.data.config.IntegrityConstraints;
import edu.buffalo.nsf.hippo.data.config.Relation;
import edu.buffalo.nsf.hippo.data.config.ResultInterpretation;

import java.util.HashMap;
import java.util.Map;

/**
 * A schema and a core suffix; the other values are null.
 */
public class TestConfiguration implements Configuration {

	/**
	 * Maps relation name to Relation. Adding a name again replaces the earlier relation, as
	 * HashMap.put does.
	 */
	Map schema = new HashMap();

	String coreSuffix;

	public TestConfiguration(String coreSuffix) {
		this.coreSuffix = coreSuffix;
	}

	/**
	 * Returns this so calls chain, as in TransformerTest's schema.
	 */
	public TestConfiguration add(String name, String[] fields) {
		schema.put(name, relation(name, fields));
		return this;
	}

	/** A relation with untyped fields. */
	public static Relation relation(final String name, String[] names) {
		// The array and each field name are final locals so the anonymous classes below can
		// capture them.
		final Field[] fields = new Field[names.length];
		for (int i = 0; i < names.length; i++) {
			final String field = names[i];
			fields[i] = new Field() {
				public FieldType getType() { return null; }
				// Setters do nothing, so a built field keeps its name, and its type is always
				// null.
				public void setType(FieldType value) { }
				public String getName() { return field; }
				public void setName(String value) { }
			};
		}
		return new Relation() {
			public Field[] getField() { return fields; }
			// An index outside 0 to length minus 1 throws ArrayIndexOutOfBoundsException from the
			// array.
			public Field getField(int idx) { return fields[idx]; }
			public int getFieldLength() { return fields.length; }
			public void setField(Field[] values) { }
			// Neither setter changes the relation, and this one returns null.
			public Field setField(int idx, Field value) { return null; }
			public String getName() { return name; }
			public void setName(String value) { }
		};
	}

	public Map getSchema() { return schema; }
	public String getCoreSuffix() { return coreSuffix; }
	public String getDBName() { return null; }
	public String getDBConnectURI() { return null; }
	public String getDBUser() { return null; }
	public String getDBPassword() { return null; }
	public String getDBDriverName() { return null; }
	public IntegrityConstraints getIntegrityConstraints() { return null; }
	public DataSourceParams getDataSourceParams() { return null; }
	public String getEngineName() { return null; }
	public String getProverFactoryName() { return null; }
	public String getTranslatorName() { return null; }
	public String getCoreOperatorName() { return null; }
	public String getShellOperatorName() { return null; }
	public String getEnvelopeOperatorName() { return null; }
	public ResultInterpretation getResultInterpretation() { return null; }
}
