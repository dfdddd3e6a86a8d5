package edu.buffalo.nsf.hippo.data;

import edu.buffalo.nsf.hippo.data.graph.Vertex;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Remembers which tuples are known to be present in the database and which absent. With a size,
 * it keeps only that many answers, dropping the least recently used.
 */
public class DataSourceCache {

	protected Map known;

	public DataSourceCache() {
		this(0);
	}

	/**
	 * @param size the most answers kept; 0 keeps all
	 */
	public DataSourceCache(final int size) {
		known = new LinkedHashMap(16, 0.75f, true) {
			protected boolean removeEldestEntry(Map.Entry eldest) {
				return size > 0 && size() > size;
			}
		};
	}

	public void store(Vertex v, boolean present) {
		known.put(v, Boolean.valueOf(present));
	}

	/**
	 * @return whether v is present, or null when nothing is known of it
	 */
	public Boolean lookup(Vertex v) {
		return (Boolean) known.get(v);
	}
}
