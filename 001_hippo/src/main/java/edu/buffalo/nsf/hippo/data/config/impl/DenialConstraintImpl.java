/*
 * Binds a denial-constraint XML element to a Java object holding one definition string and a list
 * of Bind objects, and converts it both ways. serializeElements writes every binding first and the
 * definition last. The nested Unmarshaller state machine reads that same order back from SAX
 * events: bindings are handed to BindImpl children and appended to the owner's list, and the
 * definition text is stored directly. After the definition element closes, every further event
 * goes back to the parent handler, so bindings placed after the definition are not read into this
 * object.
 */
package edu.buffalo.nsf.hippo.data.config.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.marshaller.Util;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;
import com.sun.xml.bind.validator.ValidatableObject;

import edu.buffalo.nsf.hippo.data.config.DenialConstraint;

import java.util.ArrayList;

import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implementation of DenialConstraint with unmarshalling, marshalling and validation support.
 */
public class DenialConstraintImpl implements DenialConstraint, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Field Definition
     */
    protected String _Definition;

    /**
     * Field Binding
     */
    protected ListImpl _Binding = new ListImpl(new ArrayList());

    private final static Grammar schemaFragment = null; // only validation reads it

    /**
     * Gets the value of Definition property.
     * 
     */
    public String getDefinition() {
        return _Definition;
    }

    /**
     * Sets the value of Definition property.
     * 
     */
    public void setDefinition(String value) {
        _Definition = value;
    }

    /**
     * Gets the value of Binding property (a list of items).
     * 
     */
    public edu.buffalo.nsf.hippo.data.config.Bind[] getBinding() {
        // Sizing the target array to the list lets toArray fill it exactly and return it as a Bind
        // array; with an empty list the result has length zero.
        return ((edu.buffalo.nsf.hippo.data.config.Bind[]) _Binding.toArray(new edu.buffalo.nsf.hippo.data.config.Bind[_Binding.size()]));
    }

    /**
     * Gets the value of Binding property (at given offset).
     * 
     */
    public edu.buffalo.nsf.hippo.data.config.Bind getBinding(int idx) {
        // An index outside 0..size-1 fails inside the list lookup; the cast assumes every stored
        // element is a Bind.
        return ((edu.buffalo.nsf.hippo.data.config.Bind) _Binding.get(idx));
    }

    /**
     * Gets the length of the list.
     * 
     */
    public int getBindingLength() {
        return _Binding.size();
    }

    /**
     * Sets the value of Binding property (a list of items) to the given array.
     * 
     */
    public void setBinding(edu.buffalo.nsf.hippo.data.config.Bind[] values) {
        // The list is cleared before values is read, so a null array throws a NullPointerException
        // after the old bindings are already gone.
        _Binding.clear();
        int len = values.length;
        for (int i = 0; (i<len); i ++) {
            _Binding.add(values[i]);
        }
    }

    /**
     * Sets the value to the given offset in the list.
     * 
     */
    public edu.buffalo.nsf.hippo.data.config.Bind setBinding(int idx, edu.buffalo.nsf.hippo.data.config.Bind value) {
        // Returns the Bind that was at idx before the replacement.
        return ((edu.buffalo.nsf.hippo.data.config.Bind) _Binding.set(idx, value));
    }

    /**
     * Each call creates a new state machine that starts in state 0 and writes straight into this
     * instance.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new DenialConstraintImpl.Unmarshaller(this, context);
    }

    public Class getPrimaryInterfaceClass() {
        return edu.buffalo.nsf.hippo.data.config.DenialConstraint.class;
    }

    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        int index_Binding = 0;
        int total_Binding = _Binding.size();
        // The index advances inside each branch rather than in the loop header; a branch that did
        // not advance it would loop forever.
        while (index_Binding!= total_Binding) {
            // A binding that is already a complete element writes its own tags; any other binding
            // is wrapped here in a "binding" element, with its attributes written before its child
            // content.
            if (_Binding.get(index_Binding)instanceof Element) {
                context.childAsElements(((XMLSerializable) _Binding.get(index_Binding ++)));
            } else {
                context.startElement("", "binding");
                context.childAsAttributes(((XMLSerializable) _Binding.get(index_Binding)));
                context.endAttributes();
                context.childAsElements(((XMLSerializable) _Binding.get(index_Binding)));
                index_Binding += 1;
                context.endElement();
            }
        }
        // The definition is written after all bindings because the unmarshaller hands control back
        // to the parent once the definition ends.
        context.startElement("", "definition");
        context.endAttributes();
        try {
            context.text(_Definition);
        } catch (Exception e) {
            // A failure while converting the definition to text is passed to the shared handler
            // instead of propagating from here.
            Util.handlePrintConversionException(this, e, context);
        }
        context.endElement();
    }

    /**
     * This type puts no attributes of its own on its element, so nothing is written here or in
     * serializeAttributeBodies.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int index_Binding = 0;
        int total_Binding = _Binding.size();
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
        int index_Binding = 0;
        int total_Binding = _Binding.size();
    }

    /**
     * Return the raw Java interface that this object implements.
     * 
     */
    public Class getPrimaryInterface() {
        return edu.buffalo.nsf.hippo.data.config.DenialConstraint.class;
    }

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine that fills the owner from SAX events: binding elements
     * are delegated to BindImpl children, the definition element supplies text.
     */
    public static class Unmarshaller
        extends ContentHandlerEx
    {


        public Unmarshaller(DenialConstraintImpl owner, UnmarshallingContext context) {
            super(context, "------");
            this.owner = owner;
        }

        protected UnmarshallableObject owner() {
            return owner;
        }

        /**
         * Uri and local name are compared with == against literals, so a match needs the exact
         * interned instances; state 0 accepts either a binding or the definition, and state 3
         * means this object is complete.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    if (("" == ___uri)&&("binding" == ___local)) {
                        context.pushAttributes(__atts);
                        // The binding's attributes are pushed before goto4 so that it can look
                        // them up in the context.
                        goto4();
                        return ;
                    }
                    if (("" == ___uri)&&("definition" == ___local)) {
                        context.pushAttributes(__atts);
                        // State 1 means the definition start tag has been seen and its text is
                        // awaited.
                        state = 1;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  2 :
                    if (("" == ___uri)&&("definition" == ___local)) {
                        context.popAttributes();
                        // State 3 hands every later event back to the parent, so nothing after the
                        // definition reaches this owner.
                        state = 3;
                        return ;
                    }
                    break;
                case  3 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                case  4 :
                    if (("" == ___uri)&&("binding" == ___local)) {
                        // A binding that ends while still in state 4 has produced no child yet; a
                        // BindImpl is spawned here with 5 as the state to resume in and appended
                        // to the owner's list.
                        owner._Binding.add(((BindImpl) spawnChildFromLeaveElement((edu.buffalo.nsf.hippo.data.config.impl.BindImpl.class), 5, ___uri, ___local)));
                        return ;
                    }
                    break;
                case  5 :
                    if (("" == ___uri)&&("binding" == ___local)) {
                        // Popping here balances the pushAttributes done when the binding started;
                        // returning to state 0 allows another binding or the definition.
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  3 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                case  4 :
                    // An attribute event inside a binding also starts the BindImpl child, so each
                    // binding creates exactly one child whichever event comes first.
                    if (("" == ___uri)&&("relation-name" == ___local)) {
                        owner._Binding.add(((BindImpl) spawnChildFromEnterAttribute((edu.buffalo.nsf.hippo.data.config.impl.BindImpl.class), 5, ___uri, ___local)));
                        return ;
                    }
                    if (("" == ___uri)&&("variable-name" == ___local)) {
                        owner._Binding.add(((BindImpl) spawnChildFromEnterAttribute((edu.buffalo.nsf.hippo.data.config.impl.BindImpl.class), 5, ___uri, ___local)));
                        return ;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  3 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  1 :
                        try {
                            // The raw text is stored without conversion, so whitespace is kept as
                            // given.
                            owner._Definition = value;
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        // Only the first text event in state 1 is stored; in state 2 and every
                        // state other than 1 and 3, text falls out of the switch and is dropped.
                        state = 2;
                        return ;
                    case  3 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                // Runtime failures, including those raised while handing text back to the parent,
                // are reported as unexpected text.
                handleUnexpectedTextException(value, e);
            }
        }

        public void leaveChild(int nextState)
            throws UnreportedException
        {
            // Only 5 is a resume state that this machine spawns children with; any other value
            // goes to the superclass.
            switch (nextState) {
                case  5 :
                    state = 5;
                    return ;
            }
            super.leaveChild(nextState);
        }

        /**
         * Enters the binding state and consumes the first binding attribute present.
         */
        private void goto4()
            throws UnreportedException
        {
            state = 4;
            int idx;
            // The variable-name attribute is checked first, and at most one attribute is consumed;
            // if neither is present, the state stays 4 and the child is created when the binding
            // element ends.
            idx = context.getAttribute("", "variable-name");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
            idx = context.getAttribute("", "relation-name");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        /**
         * A typed reference lets the handlers write _Definition and _Binding directly, while
         * owner() exposes it through the generic interface.
         */
        final DenialConstraintImpl owner;
    }

}
