/*
 * Interns XML tag names: get returns the Tag already mapped to a name or creates one whose ID is
 * the next value of count, so each name has one instance and IDs 0..count-1 match positions in
 * tagList. As a regular expression a tag is a two-state automaton that steps from its first to its
 * second, final state on its own ID and has no epsilon moves.
 */
package edu.buffalo.nsf.xmlcqa.data.dtd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a single XML tag.
 * 
 */
public final class Tag extends RegExpr {
  private static int count = 0;
  protected static List tagList = new ArrayList();
  protected static Map tags = new HashMap();
  /**
   * Initialized after count, tagList and tags, so _create finds them ready; PCDATA is thus the
   * first tag, with ID 0.
   */
  public static Tag PCDATA_TAG = Tag.get("PCDATA");
  
  protected String name;
  protected int hash;  
  public final int ID;
  
  private static Tag _create(String name) {
    // count++ hands out IDs in creation order, so adding at index ID always appends to tagList.
    Tag t = new Tag(name, count++);
    Tag.tags.put(t.name, t);    
    Tag.tagList.add(t.ID, t);
    return t;
  }
  
  public static Tag get(String tagName) {
    Tag t = (Tag)Tag.tags.get(tagName);
    if (t == null)
      t = Tag._create(tagName);
    return t;
  }
  
  public static Tag getTag(int tagID) {
    return (Tag)Tag.tagList.get(tagID);
  }
  
  protected Tag(String name, int ID) {
    this.ID = ID;
    this.name = name;
    this.hash = this._hashCode();
  }
  
  public String getName() {
    return this.name;
  }
  
  /**
   *This method was separated to avoid unneccessary string operation upon each {@link #hashCode} invocation
   *@see #hashCode()
   * @return hash code for this element
   */
  public int _hashCode() {
    return this.name.hashCode();
  }
  
  public int hashCode() {
    return this.hash;
  }

  public String toString() {
    return this.name;
  }
  
  protected int _getStateCount() {
    return 2;
  }
  
  protected void _fillDelta(boolean[][][] delta, int offset) {
    delta[ID][offset][offset + 1] = true;    
  }
  
  protected void _fillEpsilonDelta(boolean[][] delta, int offset) {
    
  }
  
  protected void _fillFinalStates(boolean[] f, int offset) {
    f[offset + 1] = true;
  }
  
  public static int getCount() {
    return count;
  }
}
