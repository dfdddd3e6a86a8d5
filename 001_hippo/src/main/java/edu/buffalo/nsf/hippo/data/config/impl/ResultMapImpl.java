/*
 * Holds a result-map element's two optional attributes, a string value and a boolean accepted
 * flag, and moves them between XML and the object. The setters and the nested Unmarshaller write
 * the fields, and serializeAttributes writes them back out as attributes, with no child elements
 * or body. The Unmarshaller is a small state machine driven by SAX-style callbacks. Each
 * recognised attribute moves it from state 0 to a state that waits for text, then to a state where
 * the text has been read, and goto0 returns it to 0. The has_Accepted flag is used in both
 * directions, so an accepted flag that was never set is not written.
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

import edu.buffalo.nsf.hippo.data.config.ResultMap;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ResultMapImpl
    implements ResultMap, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    protected String _Value;
    /**
     * Records whether accepted was set, either by setAccepted or by parsing; without it, an unset
     * flag and an explicit false would look the same when serializing.
     */
    protected boolean has_Accepted;
    protected boolean _Accepted;
    private final static Grammar schemaFragment;

    static {
        schemaFragment = null; // only validation reads it
    }

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return ResultMap.class;
    }

    public String getValue() {
        return _Value;
    }

    public void setValue(String value) {
        _Value = value;
    }

    public boolean isAccepted() {
        return _Accepted;
    }

    public void setAccepted(boolean value) {
        _Accepted = value;
        // Setting the flag here is what makes serializeAttributes write accepted, even when it is
        // false: setAccepted(false) gives accepted="false", while a new object writes no accepted
        // attribute.
        has_Accepted = true;
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // A null value is left out rather than written as an empty attribute.
        if (_Value!= null) {
            context.startAttribute("", "value");
            try {
                context.text(_Value);
            } catch (Exception e) {
                // A conversion failure is passed to Util along with this object and the
                // serializer, instead of being thrown from this method.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (has_Accepted) {
            context.startAttribute("", "accepted");
            try {
                context.text(DatatypeConverter.printBoolean(_Accepted));
            } catch (Exception e) {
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
        return ResultMap.class;
    }

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    public static class Unmarshaller
        extends ContentHandlerEx
    {

        final ResultMapImpl resultMap;

        /**
         * Keeps the target object that text() writes the parsed attribute values into.
         */
        public Unmarshaller(ResultMapImpl target, UnmarshallingContext context) {
            super(context, "-----");
            resultMap = target;
        }

        protected UnmarshallableObject owner() {
            return resultMap;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            // Only state 0 hands an unexpected element back to the parent handler; in every other
            // state the base class deals with it.
            switch (state) {
                case  0 :
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
                default:
                    super.enterElement(___uri, ___local, __atts);
                    return ;
            }
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                default:
                    super.leaveElement(___uri, ___local);
                    return ;
            }
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            // State 0 is the only state that starts a new attribute: accepted leads to state 1 and
            // value to state 3, and each waits for its text; any other name is handed back to the
            // parent handler.
            switch (state) {
                case  0 :
                    if (("" == ___uri)&&("accepted" == ___local)) {
                        state  = 1;
                        return ;
                    }
                    if (("" == ___uri)&&("value" == ___local)) {
                        state  = 3;
                        return ;
                    }
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return ;
                default:
                    super.enterAttribute(___uri, ___local);
                    return ;
            }
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            // States 2 and 4 mean the matching attribute's text has been read, and leaving that
            // same attribute returns to state 0 through goto0; any other combination falls through
            // to the base class.
            switch (state) {
                case  0 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
                case  2 :
                    if (("" == ___uri)&&("accepted" == ___local)) {
                        goto0();
                        return ;
                    }
                    break;
                case  4 :
                    if (("" == ___uri)&&("value" == ___local)) {
                        goto0();
                        return ;
                    }
                    break;
                default:
                    break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            try {
                // States 1 and 3 store the attribute text and move on to 2 and 4. States 2 and 4
                // have no case, so any further text in them is ignored.
                switch (state) {
                    case  0 :
                        revertToParentFromText(value);
                        return ;
                    case  1 :
                        try {
                            // Whitespace is collapsed before parsing, so " true " becomes true.
                            // has_Accepted is set only if parsing succeeds, but the state still
                            // moves to 2 after a failure.
                            resultMap._Accepted = (DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value)));
                            resultMap.has_Accepted = true;
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state  = 2;
                        return ;
                    case  3 :
                        try {
                            // The value is stored exactly as given, without collapsing whitespace.
                            resultMap._Value = value;
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state  = 4;
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        // Returns to the initial state and consumes the next pending attribute, if any.
        private void goto0()
            throws UnreportedException
        {
            state  = 0;
            // The value attribute is looked up before accepted, so when both are still pending,
            // value is consumed first; if neither is found, the handler stays in state 0.
            int idx = context.getAttribute("", "value");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
            idx = context.getAttribute("", "accepted");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return ;
            }
        }

    }

}
