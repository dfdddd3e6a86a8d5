/*
 * Binds a field entry, carried entirely in two unqualified XML attributes named type and name, to
 * and from a Java object. The nested Unmarshaller is a small state machine driven by SAX-style
 * callbacks. It recognises each attribute, stores its text into the owning FieldImpl's protected
 * fields, and then returns to state 0, where anything else is handed back to the parent handler.
 * serializeAttributes writes the same two attributes back out, and the accessors read and write
 * the same two fields that unmarshalling fills.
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

import edu.buffalo.nsf.hippo.data.config.Field;
import edu.buffalo.nsf.hippo.data.config.FieldType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FieldImpl implements Field, UnmarshallableObject, XMLSerializable, ValidatableObject {
    
    /**
     * Both fields stay null until a setter or the unmarshaller fills them, and a null field is
     * left out when serializing.
     */
    protected FieldType _Type;
    protected String _Name;
    private static final Grammar schemaFragment;
    /**
     * Progress is kept in the inherited state field: 0 waits for an attribute, 1 and 2 are inside
     * type before and after its value, and 3 and 4 are the same for name.
     */
    public static class Unmarshaller
        extends ContentHandlerEx
    {
        
        public Unmarshaller(FieldImpl impl, UnmarshallingContext context) {
            super(context, "-----");
            // The parsed values are written into impl, and owner() reports it to the framework.
            this.impl = impl;
        }
        
        protected UnmarshallableObject owner() {
            return impl;
        }
        
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            // The field has no child elements, so in state 0 an element goes back to the parent
            // handler; in any other state the base class deals with it.
            switch (state) {
                case  0 :
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
                default:
                    super.enterElement(___uri, ___local, __atts);
                    return;
            }
        }
        
        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    revertToParentFromLeaveElement(___uri, ___local);
                    return;
                default:
                    super.leaveElement(___uri, ___local);
                    return;
            }
        }
        
        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
                    // Names are compared with ==, so this matches only when the caller passes the
                    // same string instances as these literals. For example, enterAttribute("",
                    // "type") moves 0 to 1, and the following text call stores the type and moves
                    // to 2.
                    if (("" == ___uri)&&("type" == ___local)) {
                        state = 1;
                        return;
                    }
                    if (("" == ___uri)&&("name" == ___local)) {
                        state = 3;
                        return;
                    }
                    revertToParentFromEnterAttribute(___uri, ___local);
                    return;
                default:
                    super.enterAttribute(___uri, ___local);
                    return;
            }
        }
        
        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            // Closing an attribute is accepted only after its value was read (state 2 for type, 4
            // for name) and only when the name matches; a mismatch breaks out to the base class.
            switch (state) {
                case  4 :
                    if (("" == ___uri)&&("name" == ___local)) {
                        goto0();
                        return ;
                    }
                    break;
                case  2 :
                    if (("" == ___uri)&&("type" == ___local)) {
                        goto0();
                        return ;
                    }
                    break;
                case  0 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return;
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
                            // A conversion failure goes to handleParseConversionException; if that
                            // handler returns, state still moves to 2 so the closing attribute can
                            // match.
                            impl._Type = FieldType.fromString(value);
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 2;
                        return;
                    case  3 :
                        try {
                            impl._Name = value;
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 4;
                        return;
                    case  0 :
                        revertToParentFromText(value);
                        return;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }
        
        // Returns to the initial state and consumes the next pending attribute, if any.
        private void goto0()
            throws UnreportedException
        {
            state = 0;
            // type is checked before name, so when both are still pending the type attribute is
            // consumed first; if neither is pending the handler just stays in state 0.
            int idx = context.getAttribute("", "type");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "name");
            if (idx >= 0) {
                context.consumeAttribute(idx);
                return;
            }
        }
        
        final FieldImpl impl;
    }
    private static final Class PRIMARY_INTERFACE_CLASS() {
        return Field.class;
    }
    
    public FieldType getType() {
        return _Type;
    }
    
    public void setType(FieldType value) {
        _Type = value;
    }
    
    public String getName() {
        return _Name;
    }
    
    public void setName(String value) {
        _Name = value;
    }
    
    /**
     * Each call builds a fresh Unmarshaller bound to this object, so parsing fills this instance
     * in place.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }
    
    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }
    
    /**
     * Nothing is written here because all of the field's content lives in attributes.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
    }
    
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // Each attribute is written only when non-null; with a type set and name null, for
        // example, only type is emitted. If Util.handlePrintConversionException returns after a
        // conversion failure, endAttribute still closes the attribute.
        if (_Type != null) {
            context.startAttribute("", "type");
            try {
                context.text(_Type.toString());
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_Name != null) {
            context.startAttribute("", "name");
            try {
                context.text(_Name);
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
    
    /**
     * Returns the same interface class as getPrimaryInterfaceClass.
     */
    public Class getPrimaryInterface() {
        return Field.class;
    }
    
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }
    
    static {
        schemaFragment = null; // only validation reads it
    }
    
}
