/*
 * Tokens of a flattened XML document. Opening tokens are kept one per tag ID in a growing list, so
 * equal tags share a single instance. Every closing token is the one CLOSING_TOKEN, which has no
 * tag. Text tokens are created fresh each time and carry the PCDATA tag. Equality depends on the
 * type: text compares strings, openings compare tag identity, and all closings are equal.
 */
package edu.buffalo.nsf.xmlcqa.data.stream;

import edu.buffalo.nsf.xmlcqa.data.dtd.Tag;

import java.util.ArrayList;
import java.util.List;

public class Token {
  public static final int OPENING = 1;
  public static final int CLOSING = 2;
  public static final int TEXT = 3;

  public static final Token CLOSING_TOKEN = new Token();

  private static final List tokens = new ArrayList();

  public static Token createTag(Tag tag) {
    return createTag(tag.ID);
  }

  public static Token createTag(int tagID) {
    // The cache grows up to tagID and fills every missing index with a token for Tag.getTag(i);
    // for example, with size 2 and tagID 4 it adds indices 2, 3 and 4.
    if (tokens.size() <= tagID) {
      for (int i = tokens.size(); i <= tagID; ++i) {
        tokens.add(i, new Token(Tag.getTag(i)));
      }
    }
    return (Token) tokens.get(tagID);
  }

  public static Token createTag(String tagName) {
    return createTag(Tag.get(tagName));
  }

  public static Token createText(String textValue) {
    return new Token(textValue);
  }
  private int type;
  private Tag tag;

  private String text;

  /**
   * Used only for CLOSING_TOKEN, so its tag and text stay null.
   */
  private Token() {
    this.type = CLOSING;
  }

  private Token(Tag tag) {
    this.type = OPENING;
    this.tag = tag;
  }

  private Token(String text) {
    this.type = TEXT;
    this.tag = Tag.PCDATA_TAG;
    this.text = text;
  }

  public boolean isOpening() {
    if (this.type == OPENING)
      return true;
    else
      return false;
  }

  public boolean isClosing() {
    if (this.type == CLOSING)
      return true;
    else
      return false;
  }

  public boolean isText() {
    if (this.type == TEXT)
      return true;
    else
      return false;
  }

  public Tag getTag() {
    return this.tag;
  }

  public String getText() {
    return this.text;
  }

  public int getType() {
    return this.type;
  }

  /**
   * Matches equals: openings hash by tag ID, text by its string, and closings to 0.
   */
  public int hashCode() {
    switch(this.type) {
      case OPENING:
        return this.tag.ID;
      case TEXT:
        return this.text.hashCode();
    }
    return 0;
  }

  public boolean equals(Object o) {
    if (this == o) return true;
    if (o instanceof Token) {
      return equal(this, (Token) o);
    } else
      return false;
  }

  private static boolean equal(Token t1, Token t2) {
    if (t1.getType() == t2.getType()) {
      switch(t1.getType()) {
        case Token.TEXT:
          return t1.getText().equals(t2.getText());
        case Token.OPENING:
          if (t1.getTag() == t2.getTag()) return true;
          else return false;
        case Token.CLOSING:
          return true;
      }
    }
    return false;
  }

  public String toString() {
    if (isClosing())
      return ">";
    else if (isText())
      return text.toString();
    else if (isOpening())
      return "<" + tag.getName();
    return "UNK-TKN";
  }
}
