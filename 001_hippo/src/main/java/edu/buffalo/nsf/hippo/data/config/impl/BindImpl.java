/*
 * Holds one binding of a variable name to a relation name and moves it to and from XML, where both
 * values are optional attributes, variable-name and relation-name, of an element with no children.
 * Serialization writes only the attributes that are non-null. Reading goes through the nested
 * Unmarshaller, a small state machine driven by the unmarshalling context's SAX-style callbacks.
 * The unmarshaller writes straight into the owning BindImpl's fields, so each handler fills
 * exactly one instance.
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

import edu.buffalo.nsf.hippo.data.config.Bind;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implementation of <CODE>Bind</CODE> that can be unmarshalled from,
 * serialized to and validated as XML.
 */
public class BindImpl
    implements Bind, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    protected String _RelationName;
    protected String _VariableName;
    private final static Grammar schemaFragment = null; // only validation reads it

    /**
     * Gets the value of the relationName property.
     * 
     */
    public String getRelationName() {
        return _RelationName;
    }

    /**
     * Sets the value of the relationName property.
     * 
     */
    public void setRelationName(String value) {
        _RelationName = value;
    }

    /**
     * Gets the value of the variableName property.
     * 
     */
    public String getVariableName() {
        return _VariableName;
    }

    /**
     * Sets the value of the variableName property.
     * 
     */
    public void setVariableName(String value) {
        _VariableName = value;
    }

    /**
     * Each call gives a fresh handler bound to this object; text it receives is stored into this
     * instance's fields.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new BindImpl.Unmarshaller(this, context);
    }

    public Class getPrimaryInterfaceClass() {
        return Bind.class;
    }

    /**
     * Empty because a Bind has no child elements; all of its data is in attributes.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // Writes variable-name before relation-name and omits either when null, so an unset value
        // produces no attribute rather than an empty one; a failing text write goes to
        // Util.handlePrintConversionException instead of propagating here.
        if (_VariableName!= null) {
            context.startAttribute("", "variable-name");
            try {
                context.text(_VariableName);
            } catch (Exception e) {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_RelationName!= null) {
            context.startAttribute("", "relation-name");
            try {
                context.text(_RelationName);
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

    public java.lang.Class getPrimaryInterface() {
        return Bind.class;
    }

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * States: 0 waits at the element level, 1 and 3 are inside the relation-name and variable-name
     * attributes waiting for their text, 2 and 4 hold a stored value until that attribute ends.
     */
    public static class Unmarshaller
        extends ContentHandlerEx
    {

        final BindImpl bindImpl;

        public Unmarshaller(BindImpl impl, UnmarshallingContext context) {
            super(context, "-----");
            bindImpl = impl;
        }

        protected UnmarshallableObject owner() {
            return bindImpl;
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            // In state 0 any element start belongs to the parent's content, since a Bind has no
            // children, so control returns to the parent handler; other states defer to the base
            // class.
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
            // An element end seen in state 0 is the parent's, so control reverts to it.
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
            switch (state) {
                case  0 :
                    // Names are compared with ==, so a match needs the context to pass the same
                    // string instances as these literals. Entering relation-name moves to state 1
                    // so its text goes to _RelationName; an unknown attribute returns control to
                    // the parent.
                    if (("" == ___uri)&&("relation-name" == ___local)) {
                        state = 1;
                        return ;
                    }
                    if (("" == ___uri)&&("variable-name" == ___local)) {
                        state = 3;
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
            int idx;
            switch (state) {
                case  0 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
                // Reached after relation-name's text was stored; leaving that attribute returns to
                // state 0.
                case  2 :
                    if (("" == ___uri)&&("relation-name" == ___local)) {
                        state = 0;
                        // After one attribute finishes, the context is asked for a pending
                        // variable-name, then relation-name, and the first found is passed to
                        // consumeAttribute; with neither reported, the handler stays in state 0.
                        // Example: for relation-name="R" variable-name="x", state goes 0, then 1
                        // on entering relation-name, 2 after text R, back to 0 when it ends, and
                        // variable-name is then found and consumed.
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
                        return ;
                    }
                    break;
                // Same as state 2, for the end of variable-name.
                case  4 :
                    if (("" == ___uri)&&("variable-name" == ___local)) {
                        state = 0;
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
                        return ;
                    }
                    break;
                default:
                    break;
            }
            // Any attribute end that does not match the current state reaches the base class
            // handler.
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    // Text outside an attribute is not part of a Bind, so control returns to the
                    // parent.
                    case  0 :
                        revertToParentFromText(value);
                        return ;
                    // Stores the attribute text unconverted, so an empty attribute yields an empty
                    // string, not null, then waits for the attribute to end.
                    case  1 :
                        try {
                            bindImpl._RelationName = value;
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 2;
                        return ;
                    case  3 :
                        try {
                            bindImpl._VariableName = value;
                        } catch (Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 4;
                        return ;
                    default:
                        break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

    }

}
