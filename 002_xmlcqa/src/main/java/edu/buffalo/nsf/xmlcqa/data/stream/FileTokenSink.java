/*
 * Writes a sequence of tokens to a file as XML text. Opening tokens print a start tag and are
 * pushed on a stack, text is printed as is, and each closing token pops the stack. close() must be
 * called last: it requires every opening to have been closed before it closes the writer.
 */
package edu.buffalo.nsf.xmlcqa.data.stream;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Stack;

public class FileTokenSink implements TokenSink {
  protected Stack stack;
  protected PrintWriter out;

  public FileTokenSink(File file) throws IOException {
    out = new PrintWriter(new BufferedWriter(new FileWriter(file)));
    stack = new Stack();
  }

  public FileTokenSink(String fileName) throws IOException {
    this(new File(fileName));
  }

  public void consume(Token token) {
    if (token.isOpening()) {
      out.print("<" + token.getTag().getName() + ">");
      stack.push(token);
    }
    else if (token.isText()) {
      if (stack.isEmpty()) {
        throw new IllegalArgumentException("The XML document should be closed.");
      }
      out.print(token.getText());
    }
    else if (token.isClosing()) {
      if (stack.isEmpty()) {
        throw new IllegalArgumentException("The XML document should be closed.");
      }
      // Closing tokens carry no tag, so the end-tag name is taken from the matching opening token
      // popped off the stack.
      Token opening = (Token) stack.pop();
      out.print("</" + opening.getTag().getName() + ">");
    }
  }

  public void close() {
    if (!stack.isEmpty()) {
      throw new IllegalStateException("The XML document is not well-formated");
    }
    out.close();
  }
}
