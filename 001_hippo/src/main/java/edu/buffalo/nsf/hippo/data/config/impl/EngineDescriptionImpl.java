/*
 * Holds an engine description, made of an Engine child and an optional integer id, and converts it
 * to and from XML through the binding runtime's callbacks. Writing goes through serializeElements
 * and serializeAttributes, which wrap the child in an "engine" element unless the child is itself
 * an Element. Reading is driven by the nested Unmarshaller, a state machine whose int state moves
 * among 0 to 5 as element, attribute and text events arrive, writing the outer object's fields
 * directly. The id carries a presence flag, so an id that was never set is not written.
 */
package edu.buffalo.nsf.hippo.data.config.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.WhiteSpaceProcessor;
import com.sun.xml.bind.marshaller.Util;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import com.sun.xml.bind.validator.SchemaDeserializer;
import com.sun.xml.bind.validator.ValidatableObject;

import edu.buffalo.nsf.hippo.data.config.Engine;
import edu.buffalo.nsf.hippo.data.config.EngineDescription;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class EngineDescriptionImpl implements EngineDescription, UnmarshallableObject
        , XMLSerializable, ValidatableObject {
    /**
     * The engine child, assigned by setEngine or by the unmarshaller when it spawns an EngineImpl.
     */
    protected Engine _Engine;
    /**
     * Set by setId or by a successful parse in the unmarshaller; serializeAttributes checks it
     * because _Id alone cannot tell an unset id from 0.
     */
    protected boolean has_Id;
    protected int _Id;
    private static final Grammar schemaFragment = null; // only validation reads it


    /**
     * Shared by getPrimaryInterfaceClass and getPrimaryInterface, so both report
     * EngineDescription.
     */
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return EngineDescription.class;
    }

    public Engine getEngine() {
        return _Engine;
    }

    public void setEngine(Engine value) {
        _Engine = value;
    }

    /**
     * Returns 0 when no id was ever set; use has_Id to tell that case apart.
     */
    public int getId() {
        return _Id;
    }

    /**
     * Marks the id present even for 0, so setId(0) still makes serializeAttributes emit it.
     */
    public void setId(int value) {
        _Id = value;
        has_Id = true;
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new edu.buffalo.nsf.hippo.data.config.impl.EngineDescriptionImpl.Unmarshaller(this, context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * An Element child writes its own tag; any other child gets an "engine" wrapper, its
     * attributes first, then endAttributes, then its nested elements.
     */
    public void serializeElements(XMLSerializer context)
            throws SAXException {
        if (_Engine instanceof Element) {
            context.childAsElements(((XMLSerializable)(_Engine)));
        } else {
            context.startElement("", "engine");
            context.childAsAttributes(((XMLSerializable)(_Engine)));
            context.endAttributes();
            context.childAsElements(((XMLSerializable)(_Engine)));
            context.endElement();
        }
    }

    public void serializeAttributes(XMLSerializer context)
            throws SAXException {
        // Nothing is emitted unless an id was set or parsed.
        if (has_Id) {
            context.startAttribute("", "");
            try {
                // printInt turns 42 into "42"; a conversion failure is passed to the Util handler
                // instead of being thrown.
                context.text(DatatypeConverter.printInt(_Id));
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    public void serializeAttributeBodies(XMLSerializer context)
            throws SAXException {
    }

    public Class getPrimaryInterface() {
        return PRIMARY_INTERFACE_CLASS();
    }

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 waits for "engine" or the id attribute, 1 and 2 read the id, 3 is inside "engine"
     * before its content, 4 is after the EngineImpl child returns, and 5 hands every event back to
     * the parent.
     */
    public static class Unmarshaller
            extends ContentHandlerEx {


        final EngineDescriptionImpl descriptionImpl;

        public Unmarshaller(EngineDescriptionImpl impl, UnmarshallingContext context) {
            super(context, "------");
            descriptionImpl = impl;
        }

        protected UnmarshallableObject owner() {
            return descriptionImpl;
        }

        /**
         * Names are compared with ==, so a match needs the same String instances as the literals,
         * not just equal text.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
                throws UnreportedException {
            switch (state) {
                case  5 :
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
                case  0 :
                    if (("" == ___uri)&&("engine" == ___local)) {
                        // The engine's attributes are pushed before goto3 so they can be looked up
                        // and consumed while in state 3; leaveElement pops them in state 4.
                        context.pushAttributes(__atts);
                        goto3();
                        return ;
                    }
                    break;
                case  3 :
                    if (("" == ___uri)&&("prover-factory" == ___local)) {
                        // A "prover-factory" element is engine content, so a new EngineImpl takes
                        // over and resumes this handler with leaveChild(4).
                        descriptionImpl._Engine = ((EngineImpl)(spawnChildFromEnterElement(EngineImpl.class, 4, ___uri, ___local, __atts)));
                        return ;
                    }
                    break;
            }
            // Any event not matched above goes to the base class.
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
                throws UnreportedException {
            switch (state) {
                case  4 :
                    if (("" == ___uri)&&("engine" == ___local)) {
                        context.popAttributes();
                        // After the closing "engine" tag, state 5 passes all later events to the
                        // parent.
                        state = 5;
                        return ;
                    }
                    break;
                case  5 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                case  3 :
                    if (("" == ___uri)&&("engine" == ___local)) {
                        // An "engine" closing in state 3 with no content still spawns an
                        // EngineImpl, so _Engine is set even for an empty element.
                        descriptionImpl._Engine = ((EngineImpl)(spawnChildFromLeaveElement(EngineImpl.class, 4, ___uri, ___local)));
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
                throws UnreportedException {
            switch (state) {
                case  5 :
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                case  3 :
                    if (("" == ___uri)&&("core-suffix" == ___local)) {
                        // Each of the six engine attribute names spawns an EngineImpl the same
                        // way, with return state 4.
                        descriptionImpl._Engine = ((EngineImpl)(spawnChildFromEnterAttribute(EngineImpl.class, 4, ___uri, ___local)));
                        return ;
                    } else {
                        if (("" == ___uri)&&("core-operator-name" == ___local)) {
                            descriptionImpl._Engine = ((EngineImpl)(spawnChildFromEnterAttribute(EngineImpl.class, 4, ___uri, ___local)));
                            return ;
                        } else {
                            if (("" == ___uri)&&("envelope-operator-name" == ___local)) {
                                descriptionImpl._Engine = ((EngineImpl)(spawnChildFromEnterAttribute(EngineImpl.class, 4, ___uri, ___local)));
                                return ;
                            } else {
                                if (("" == ___uri)&&("shell-operator-name" == ___local)) {
                                    descriptionImpl._Engine = ((EngineImpl)(spawnChildFromEnterAttribute(EngineImpl.class, 4, ___uri, ___local)));
                                    return ;
                                } else {
                                    if (("" == ___uri)&&("name" == ___local)) {
                                        descriptionImpl._Engine = ((EngineImpl)(spawnChildFromEnterAttribute(EngineImpl.class, 4, ___uri, ___local)));
                                        return ;
                                    } else {
                                        if (("" == ___uri)&&("translator-name" == ___local)) {
                                            descriptionImpl._Engine = ((EngineImpl)(spawnChildFromEnterAttribute(EngineImpl.class, 4, ___uri, ___local)));
                                            return ;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
                case  0 :
                    // An attribute with an empty local name in state 0 starts reading the id:
                    // state 1 takes its text, state 2 waits for its end.
                    if (("" == ___uri)&&("" == ___local)) {
                        state = 1;
                        return ;
                    }
                    break;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
                throws UnreportedException {
            switch (state) {
                case  2 :
                    if (("" == ___uri)&&("" == ___local)) {
                        // After the id attribute ends, goto0 returns to state 0 for the rest of
                        // the input.
                        goto0();
                        return ;
                    }
                    break;
                case  5 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * Text in states other than 1 and 5 matches no case and is dropped without error.
         */
        public void text(String value)
                throws UnreportedException {
            try {
                switch (state) {
                    case  5 :
                        revertToParentFromText(value);
                        return ;
                    case  1 :
                        try {
                            // Whitespace is collapsed before parsing, so "  42 " becomes 42 and
                            // has_Id becomes true.
                            descriptionImpl._Id = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                            descriptionImpl.has_Id = true;
                        } catch (Exception e) {
                            this.handleParseConversionException(e);
                        }
                        // The state moves to 2 even when parsing fails, so the closing attribute
                        // event is still matched.
                        state = 2;
                        return ;
                }
            } catch (RuntimeException e) {
                // RuntimeExceptions from the cases above, including those thrown while handing
                // text to the parent, are reported as unexpected text.
                this.handleUnexpectedTextException(value, e);
            }
        }

        public void leaveChild(int nextState)
                throws UnreportedException {
            // Only return state 4 is handled here; it is the state each EngineImpl spawn in this
            // class passes in.
            switch (nextState) {
                case  4 :
                    state = 4;
                    return ;
                default:
                    super.leaveChild(nextState);
            }
        }

        private void goto0()
                throws UnreportedException {
            state = 0;
            // Sets state 0 first, then consumes a further empty-named attribute if one is present.
            int idx = context.getAttribute("", "");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        private void goto3()
                throws UnreportedException {
            state = 3;
            int idx = context.getAttribute("", "core-suffix");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
            idx = context.getAttribute("", "name");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
            idx = context.getAttribute("", "shell-operator-name");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
            idx = context.getAttribute("", "envelope-operator-name");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
            idx = context.getAttribute("", "translator-name");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
            idx = context.getAttribute("", "core-operator-name");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

    }

}
