package edu.buffalo.nsf.hippo.data.query.traverse;

import edu.buffalo.nsf.hippo.data.config.Relation;
import edu.buffalo.nsf.hippo.util.Util;

import java.util.EmptyStackException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Stack of relation bindings met during a query walk. The last binding pushed is the top, and
 * lookups search from the top down, so the most recent binding of a name wins.
 */
public class BindingStack {

   /** Apache Log4J logger. */
   protected static Logger logger = Logger.getLogger(BindingStack.class);

   /** Binding class. For each binding, some additional information is returned, such as the offset of the
       variable from variables that were not yet seen in the query specification. This is used since the
       tuple that we have at hand is a concatenation of all relations in the specification, followed by all
       function calls. We pop-push the binding stack as required, so the offset is the same as if we traversed
       the query from the beginning, ignoring bindings that would later be popped from the stack. */
   protected class Binding {

      /** Relation to bind to. */
      public Relation rel;

      /** Name to which the relation was bound. */
      public String bind;

      /** Offset of objects in this binding from the beginning of the tuple. */
      public int offset;

      public Binding(Relation rel, String bind, int offset) {
         this.rel  = rel;
         this.bind = bind;
         this.offset = offset;
      }
   }

   /** Internal binding stack. */
   protected List stack = Util.createList();

   /** Reset the stack. */
   public void clear() {
      stack.clear();
   }

   /** Push binding onto the stack. */
   public void push(Relation rel, String bind, int offset) {
      stack.add(new Binding(rel, bind, offset));
   }

   /** Pop binding from the stack. */
   public void pop() {
      if (stack.isEmpty()) {
         throw new EmptyStackException();
      }

      // The end of the list is the top of the stack, so push and pop only touch the last element.
      stack.remove(stack.size()-1);
   }

   /** Pop a number of items from the stack. */
   public void pop(int i) {
      // Pops i bindings; an i of zero or less pops nothing. If fewer than i remain, the available
      // ones are removed and then EmptyStackException is thrown.
      while (i-- > 0) {
         pop();
      }
   }

   /** Return i'th item in the stack, where 0 means topmost and (.length-1) means bottom item. */
   protected Binding peek(int i) {
      // Index 0 maps to the last list element. With three bindings, peek(2) returns the first one
      // pushed. An i outside 0..size-1 makes the list access fail.
      return (Binding)stack.get(stack.size() - (i+1));
   }

   /** Find field offset within a tuple. This is used for both normal SELECT field nodes, as well as for function parameter
       field nodes. The reason is that either the binding for a particular field bind already exists (when a relation is
       bound), or it has not yet been bound (when we are traversing a function parameter list). This assumes that the fields
       are concatenated together in the reverse order. This is because the bindings are inserted when the SELECT nodes are
       first visited. So, finding a field begins from the top of the BindingStack, and proceeds to the root. */
   public int find(String bindName, String fieldName) {
      // Only the topmost binding with this name is checked. If it lacks the field, the search
      // throws rather than trying older bindings with the same name.
      for (int i=0; i < stack.size(); i++) {
         if (peek(i).bind.equals(bindName)) {
            for (int j=0; j < peek(i).rel.getFieldLength(); j++) {
               if (peek(i).rel.getField(j).getName().equals(fieldName)) {
                  // Example: a binding at offset 5 whose field is at position 2 gives tuple
                  // position 7.
                  return peek(i).offset + j;
               }
            }
            throw new IllegalArgumentException(new StringBuffer("Field ").append(fieldName)
                                         .append(" not found in binding variable ").append(bindName)
                                         .append(".").toString());
         }
      }
      throw new IllegalArgumentException(new StringBuffer("Variable binding ").append(bindName)
                                                         .append(" not found.").toString());
   }

   /** Find field offset within a tuple. This is used when using the schema rather than user-defined bindings. */
   public int find(String fieldName) {
      // Returns the first match from the top, so a field name shared by several relations resolves
      // to the most recently pushed one.
      for (int i=0; i < stack.size(); i++) {
         for (int j=0; j < peek(i).rel.getFieldLength(); j++) {
            if (peek(i).rel.getField(j).getName().equals(fieldName)) {
               return peek(i).offset + j;
            }
         }
      }
      throw new IllegalArgumentException(new StringBuffer("Field ").append(fieldName)
                                                        .append(" not found.").toString());
   }
}
