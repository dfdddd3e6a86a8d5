package edu.buffalo.nsf.hippo.util;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Collection helpers and set-up shared by the whole module.
 */
public final class Util {

	private Util() {
	}

	/** Sends log4j output at level INFO and above to the console. */
	public static void setUpLogger() {
		BasicConfigurator.configure();
		Logger.getRootLogger().setLevel(Level.INFO);
	}

	public static List createList() {
		return new ArrayList();
	}

	/** An empty list with room for size elements. */
	public static List createList(int size) {
		return new ArrayList(size);
	}

	public static Set createSet() {
		return new HashSet();
	}

	public static Map createMap() {
		return new HashMap();
	}

	/** An empty map with room for size entries. */
	public static Map createMap(int size) {
		return new HashMap(size);
	}

	/** A new set holding the elements of both. */
	public static Set union(Set s1, Set s2) {
		Set result = new HashSet(s1);
		result.addAll(s2);
		return result;
	}

	/** A new set holding the elements common to both. */
	public static Set cut(Set s1, Set s2) {
		Set result = new HashSet(s1);
		result.retainAll(s2);
		return result;
	}

	public static Set toSet(List l) {
		return new HashSet(l);
	}

	/** The number of rows of a scrollable result set, or -1 where it cannot tell. */
	public static int getTupleCount(ResultSet rs) {
		try {
			int current = rs.getRow();
			rs.last();
			int count = rs.getRow();
			if (current == 0)
				rs.beforeFirst();
			else
				rs.absolute(current);
			return count;
		} catch (SQLException exc) {
			return -1;
		}
	}
}
