/*
 * Holds one JDBC connection to an inconsistent database and answers three kinds of question over
 * it: which tuple sets conflict, whether a tuple is present, and what a query returns. init must
 * run first, since it opens the connection and copies the schema, constraints, core suffix and
 * cache settings; shutdown hands the connection back to the environment. getHypergraph builds the
 * conflict graph lazily and, along the way, rebuilds the core tables. contains and createCore
 * share prepare to match one tuple on all its fields.
 */
package edu.buffalo.nsf.hippo.data;

import edu.buffalo.nsf.hippo.Configurable;
import edu.buffalo.nsf.hippo.Configuration;
import edu.buffalo.nsf.hippo.Environment;
import edu.buffalo.nsf.hippo.data.config.Bind;
import edu.buffalo.nsf.hippo.data.config.DataSourceParams;
import edu.buffalo.nsf.hippo.data.config.DenialConstraint;
import edu.buffalo.nsf.hippo.data.config.IntegrityConstraints;
import edu.buffalo.nsf.hippo.data.config.Relation;
import edu.buffalo.nsf.hippo.data.graph.Edge;
import edu.buffalo.nsf.hippo.data.graph.Hypergraph;
import edu.buffalo.nsf.hippo.data.graph.Vertex;
import edu.buffalo.nsf.hippo.data.query.Query;
import edu.buffalo.nsf.hippo.data.tuple.Tuple;
import edu.buffalo.nsf.hippo.data.tuple.TupleStream;
import edu.buffalo.nsf.hippo.util.Util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * An inconsistent database: its schema, its denial constraints and the conflict hypergraph they
 * give. Building the hypergraph also fills each relation's core relation (name + core suffix),
 * which holds the relation's tuples that are in no conflict.
 */
public class DataSource implements Configurable {

	protected static Logger logger = Logger.getLogger(DataSource.class);

	protected Environment env;

	protected Connection db;

	protected Map schema;

	protected IntegrityConstraints ics;

	protected String coreSuffix;

	/** Membership answers already read from the database, or null when not cached. */
	protected DataSourceCache cache;

	protected Hypergraph h;

	public DataSource(Environment env) {
		this.env = env;
	}

	public void init(Configuration config) {
		db = env.getConnection(config);
		schema = config.getSchema();
		ics = config.getIntegrityConstraints();
		coreSuffix = config.getCoreSuffix();
		DataSourceParams p = config.getDataSourceParams();
		// Caching stays off unless data-source params exist and say cached; a cache size of 0
		// keeps every answer.
		if (p != null && p.isCached())
			cache = new DataSourceCache(p.getCacheSize());
	}

	public void shutdown() {
		env.release(db);
	}

	/**
	 * Builds the conflict hypergraph on the first call: every combination of tuples that satisfies
	 * a denial constraint's definition is an edge.
	 */
	public synchronized Hypergraph getHypergraph() {
		// Computed once under the object's lock; a failure leaves h null, so the next call tries
		// again.
		if (h == null)
			try {
				Hypergraph g = new Hypergraph();
				Set conflicting = Util.createSet();
				for (int i = 0; ics != null && i < ics.getIntegrityConstraintLength(); i++)
					addConflicts(g, conflicting, ics.getIntegrityConstraint(i));
				// Without a core suffix no core tables are made, but the hypergraph is still
				// built.
				if (coreSuffix != null)
					createCore(conflicting);
				// Assigned only after the core tables are done, so a thrown error never publishes
				// a partial graph.
				h = g;
			} catch (SQLException exc) {
				throw new DataSourceError("Building the conflict hypergraph failed", exc);
			}
		return h;
	}

	protected void addConflicts(Hypergraph g, Set conflicting, DenialConstraint dc) throws SQLException {
		StringBuffer sql = new StringBuffer("SELECT ");
		StringBuffer from = new StringBuffer(" FROM ");
		Relation[] r = new Relation[dc.getBindingLength()];
		for (int i = 0; i < r.length; i++) {
			Bind b = dc.getBinding(i);
			r[i] = (Relation) schema.get(b.getRelationName());
			// For bindings (r1 x), (r2 y) this builds SELECT x.*, y.* FROM r1 x, r2 y WHERE
			// definition, so each row lays the bound tuples side by side in binding order.
			sql.append(i > 0 ? ", " : "").append(b.getVariableName()).append(".*");
			from.append(i > 0 ? ", " : "").append(b.getRelationName()).append(' ').append(b.getVariableName());
		}
		sql.append(from).append(" WHERE ").append(dc.getDefinition());
		logger.debug("Conflicts: " + sql);
		Statement stmt = db.createStatement();
		try {
			TupleStream ts = TupleStream.create(stmt.executeQuery(sql.toString()), stmt);
			while (ts.hasNext()) {
				Tuple t = ts.getNext();
				Set vs = Util.createSet();
				// Slices the row by each relation's field count: with field lengths 3 and 2,
				// binding 0 takes columns from offset 0 and binding 1 from offset 3.
				for (int i = 0, off = 0; i < r.length; off += r[i].getFieldLength(), i++)
					vs.add(Vertex.create(r[i].getName(), Tuple.extract(t, off, r[i].getFieldLength())));
				g.addEdge(new Edge(vs));
				// Each tuple in any edge is recorded so that createCore removes it from the core.
				conflicting.addAll(vs);
			}
		} finally {
			stmt.close();
		}
	}

	/** Fills each relation's core relation with its tuples that are in no conflict. */
	protected void createCore(Set conflicting) throws SQLException {
		Statement stmt = db.createStatement();
		try {
			for (Iterator it = schema.values().iterator(); it.hasNext(); ) {
				Relation r = (Relation) it.next();
				// Each core table starts as a full copy of its relation; the conflicting tuples
				// are deleted from it afterwards.
				stmt.executeUpdate("DROP TABLE IF EXISTS " + r.getName() + coreSuffix);
				stmt.executeUpdate("CREATE TABLE " + r.getName() + coreSuffix + " AS SELECT * FROM " + r.getName());
			}
		} finally {
			stmt.close();
		}
		for (Iterator it = conflicting.iterator(); it.hasNext(); ) {
			Vertex v = (Vertex) it.next();
			// Deletes by value, so every duplicate row of a conflicting tuple goes too.
			PreparedStatement ps = prepare("DELETE FROM " + v.getRelationName() + coreSuffix, v);
			try {
				ps.executeUpdate();
			} finally {
				ps.close();
			}
		}
	}

	/** The statement prefix followed by a condition matching v's tuple, its values as parameters. */
	protected PreparedStatement prepare(String prefix, Vertex v) throws SQLException {
		Relation r = (Relation) schema.get(v.getRelationName());
		StringBuffer sql = new StringBuffer(prefix).append(" WHERE ");
		for (int i = 0; i < r.getFieldLength(); i++)
			sql.append(i > 0 ? " AND " : "").append(r.getField(i).getName()).append(" IS NOT DISTINCT FROM ?");
		PreparedStatement ps = db.prepareStatement(sql.toString());
		for (int i = 0; i < r.getFieldLength(); i++)
			ps.setObject(i + 1, v.getTuple().getObject(i));
		return ps;
	}

	/** Whether the database holds v's tuple. */
	public boolean contains(Vertex v) {
		Boolean known = cache == null ? null : cache.lookup(v);
		// A cached false is returned as well; only a missing entry (null) goes to the database.
		if (known != null)
			return known.booleanValue();
		try {
			PreparedStatement ps = prepare("SELECT 1 FROM " + v.getRelationName(), v);
			try {
				// Present if the query yields at least one row; when caching is on, the answer is
				// stored either way.
				boolean present = ps.executeQuery().next();
				if (cache != null)
					cache.store(v, present);
				return present;
			} finally {
				ps.close();
			}
		} catch (SQLException exc) {
			throw new DataSourceError("Looking up " + v + " failed", exc);
		}
	}

	/** Runs the query's SQL; the stream closes its statement. */
	public TupleStream executeQuery(Query q) {
		try {
			Statement stmt = db.createStatement();
			logger.debug("Executing: " + q);
			return TupleStream.execute(stmt, q.toString());
		} catch (SQLException exc) {
			throw new DataSourceError("Executing " + q + " failed", exc);
		}
	}
}
