package edu.buffalo.nsf.hippo.data.graph;

import edu.buffalo.nsf.hippo.data.DataSource;
import edu.buffalo.nsf.hippo.data.DataSourceCache;

/**
 * The conflict hypergraph extended by the tuples in no conflict: a vertex outside the internal
 * hypergraph is contained when the database holds its tuple. Its edges are the internal ones.
 */
public class ExternalHypergraphExtention extends Hypergraph {

	protected DataSource source;

	/** What is already known of the database, asked before it; null if nothing. */
	protected DataSourceCache known;

	public ExternalHypergraphExtention(Hypergraph internal, DataSource source) {
		this(internal, source, null);
	}

	public ExternalHypergraphExtention(Hypergraph internal, DataSource source, DataSourceCache known) {
		super(internal);
		this.source = source;
		this.known = known;
	}

	public boolean contains(Vertex v) {
		if (super.contains(v))
			return true;
		Boolean present = known == null ? null : known.lookup(v);
		if (present != null)
			return present.booleanValue();
		return source.contains(v);
	}
}
