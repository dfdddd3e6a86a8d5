/*
 * Holds a single optional name and maps it to and from an unqualified "name" attribute, with no
 * child elements. serializeAttributes writes the attribute only when a name is set. The nested
 * Unmarshaller reads it in three steps: entering "name" moves from state 0 to 1, the attribute's
 * text is stored and moves to 2, and leaving "name" calls goto0, which resets to 0 and consumes
 * the attribute in the context. In state 0, element, text and other attribute events go to the
 * parent handler.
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
import com.sun.xml.bind.validator.SchemaDeserializer;
import com.sun.xml.bind.validator.ValidatableObject;

import edu.buffalo.nsf.hippo.data.config.ProverFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ProverFactoryImpl implements ProverFactory, UnmarshallableObject, XMLSerializable, ValidatableObject {


    /**
     * A null value stands for "no name attribute" during serialization.
     */
    protected String _Name;
    private final static Grammar schemaFragment;

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return ProverFactory.class;
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) {
        _Name = value;
    }

    public ProverFactoryImpl() {
        super();
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new ProverFactoryImpl.Unmarshaller(this, context);
    }

    public Class getPrimaryInterfaceClass() {
        return (ProverFactoryImpl.PRIMARY_INTERFACE_CLASS());
    }

    /**
     * Nothing is written here because the name is carried only as an attribute.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // With _Name null the attribute is omitted entirely, rather than written empty.
        if (_Name != null) {
            context.startAttribute("", "name");
            try {
                context.text(_Name);
            } catch (Exception e) {
                // A failure while writing the text goes to the print-conversion handler.
                // endAttribute still runs after it, so the attribute is closed in either case.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface() {
        return ProverFactory.class;
    }

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    static {
        schemaFragment = null; // only validation reads it
    }

    /**
     * States run 0, then 1 after the name attribute starts, then 2 after its text, then back to 0
     * when the attribute ends. Each ProverFactoryImpl gets its own handler, which writes into
     * outer.
     */
    public static class Unmarshaller
        extends ContentHandlerEx
    {

        final ProverFactoryImpl outer;

        public Unmarshaller(ProverFactoryImpl o, UnmarshallingContext c) {
            super(c, "---");
            outer = o;
        }

        protected UnmarshallableObject owner() {
            return outer;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    // Only an attribute with no namespace whose local name is "name" is claimed.
                    // Any other attribute in state 0 goes to the parent.
                    if (("" == ___uri)&&("name" == ___local)) {
                        state = 1;
                        return ;
                    }
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
                case  2 :
                    // Closing the "name" attribute is accepted only after its text has been read
                    // in state 2.
                    if (("" == ___uri)&&("name" == ___local)) {
                        goto0();
                        return ;
                    }
                    break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  0 :
                        revertToParentFromText(value);
                        return ;
                    case  1 :
                        try {
                            // The raw attribute text is stored unchanged. For name="z3", _Name
                            // becomes "z3" and the state moves to 2.
                            outer._Name = value;
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 2;
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * Resets to state 0 first, so the handler can accept further events. It then looks up the
         * "name" attribute in the context, and a non-negative index means it exists and is marked
         * consumed; a negative index leaves the context unchanged.
         */
        private void goto0()
            throws UnreportedException
        {
            state = 0;
            int idx = context.getAttribute("", "name");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }
    }
}
