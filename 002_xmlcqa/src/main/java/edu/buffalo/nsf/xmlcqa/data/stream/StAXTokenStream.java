/*
 * Turns a StAX XMLStreamReader into a TokenStream that reads one token ahead. Each constructor
 * chain ends by reading the first token. next() returns that buffered token and reads the
 * following one, so hasNext() only checks whether the buffer is non-null. Start elements become
 * shared tag tokens, end elements become the single closing token, and character and CDATA events
 * become text tokens. At the end of the document, or on a parse error when errors are ignored, the
 * stream closes itself and the buffer becomes null.
 */
package edu.buffalo.nsf.xmlcqa.data.stream;

import com.bea.xml.stream.MXParserFactory;

import edu.buffalo.nsf.xmlcqa.FatalError;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.Reader;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class StAXTokenStream implements TokenStream, XMLStreamConstants {
  protected static XMLInputFactory fac = new MXParserFactory();
  protected XMLStreamReader reader;

  protected Token nextToken;
  protected boolean ignoreErrors;
  /**
   * The input under reader, closed with it, since closing the reader leaves it open.
   */
  protected Reader in;

  public StAXTokenStream(File file)
    throws FileNotFoundException, XMLStreamException
  {
    this(file, false);
  }

  public StAXTokenStream(File file, boolean ignoreErrors)
    throws FileNotFoundException, XMLStreamException
  {
    this(new BufferedReader(new FileReader(file)), ignoreErrors);
  }

  public StAXTokenStream(String fileName)
    throws FileNotFoundException, XMLStreamException
  {
    this(fileName, false);
  }

  public StAXTokenStream(String fileName, boolean ignoreErrors)
    throws FileNotFoundException, XMLStreamException
  {
    this(new BufferedReader(new FileReader(fileName)), ignoreErrors);
  }

  public StAXTokenStream(Reader in, boolean ignoreErrors)
    throws XMLStreamException
  {
    this(fac.createXMLStreamReader(in), ignoreErrors);
    this.in = in;
  }

  public StAXTokenStream(XMLStreamReader xmlStream, boolean ignoreErrors) {
    this.ignoreErrors = ignoreErrors;
    this.reader = xmlStream;
    // The first token is read here so that hasNext() is already correct before any call to next().
    nextToken = readNext();
  }

  public boolean hasNext() {
    if (nextToken != null) return true;
    else return false;
  }

  protected Token readNext() {
    try {
      // The reader is advanced before its event type is read, so the initial start-of-document
      // event never becomes a token.
      reader.next();
      switch (reader.getEventType()) {
        case START_ELEMENT:
          return Token.createTag(reader.getLocalName());
        case END_ELEMENT:
          return Token.CLOSING_TOKEN;
        case CHARACTERS:
        case CDATA:
          return Token.createText(reader.getText());
        // Comments, processing instructions, the doctype and ignorable whitespace are skipped by
        // reading on.
        case COMMENT: case PROCESSING_INSTRUCTION: case DTD:
        case SPACE:
          return readNext();
        case END_DOCUMENT:
          // null marks the end of the stream; the reader and its input are closed here.
          close();
          return null;
        default:
          // Any other event aborts the stream.
          throw new FatalError("Unknown stream element:" + reader.getEventType());
      }
    }
    catch (XMLStreamException e) {
      // With ignoreErrors set, a parse error ends the stream quietly, just like the end of the
      // document; otherwise the error is wrapped in a FatalError.
      if (!ignoreErrors) throw new FatalError(e);
      else
        try {
          close();
        }
        catch (Throwable t) { /* ignore anything */ }
        return null;
    }
  }

  public Token next() {
    // Once the stream has ended, this returns null.
    Token current = nextToken;
    nextToken = readNext();
    return current;
  }

  public void close() {
    try {
      reader.close();
      if (in != null) in.close();
    }
    catch (Throwable t) {
      throw new FatalError(t);
    }
  }
}
