/*
 * Token kind numbers for the query parser, with tokenImage giving the display text of each kind at
 * the same index.
 */
package edu.buffalo.nsf.hippo.parser;

public interface QueryParserConstants {

	public int EOF = 0;
	
	/**
	 * Kinds 1 to 4 have no named constant. In tokenImage they are whitespace: space, carriage
	 * return, tab and newline.
	 */
	public int SEM = 5;
	
	public int COM = 6;
	
	public int DOT = 7;

	public int OPEN_PAREN = 8;
	
	
	public int CLOSE_PAREN = 9;
	
	public int STAR = 10;

	public int SELECT = 11;
	
	public int FROM = 12;
	
	public int WHERE = 13;
	
	public int UNION = 14;
	
	public int INTERSECT = 15;
	
	/**
	 * MINUS is kind 16, whose image is "EXCEPT", so the set-difference keyword is shown under that
	 * text.
	 */
	public int MINUS = 16;
	
	public int AS = 17;
	
	public int GROUP_BY = 18;
	
	public int NULL = 19;
	
	public int AND = 20;
	
	public int OR = 21;
	
	public int NOT = 22;
	
	public int LE = 23;
	
	public int GE = 24;
	
	public int EQ = 25;
	
	public int NEQ = 26;
	
	public int IS = 27;
	
	public int ID = 28;
	
	public int STRING_LITERAL = 29;
	
	public int NUMERIC_LITERAL = 30;
	
	
	/**
	 * DEFAULT has the same value as EOF but is a separate constant.
	 */
	public int DEFAULT = 0;
	
	  /**
	   * Indexed by kind, so tokenImage[SELECT] is the quoted text SELECT. Entries in angle
	   * brackets, such as <ID>, name classes of tokens rather than fixed text.
	   */
	  String[] tokenImage = {
		    "<EOF>",
		    "\" \"",
		    "\"\\r\"",
		    "\"\\t\"",
		    "\"\\n\"",
		    "\";\"",
		    "\",\"",
		    "\".\"",
		    "\"(\"",
		    "\")\"",
		    "\"*\"",
		    "\"SELECT\"",
		    "\"FROM\"",
		    "\"WHERE\"",
		    "\"UNION\"",
		    "\"INTERSECT\"",
		    "\"EXCEPT\"",
		    "\"AS\"",
		    "<GROUP_BY>",
		    "\"NULL\"",
		    "\"AND\"",
		    "\"OR\"",
		    "\"NOT\"",
		    "\"<\"",
		    "\">\"",
		    "\"=\"",
		    "\"<>\"",
		    "\"IS\"",
		    "<ID>",
		    "<STRING_LITERAL>",
		    "<NUMERIC_LITERAL>",
		  };

}
