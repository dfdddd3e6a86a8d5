/*
 * JAXB binding of a data-source parameter set that carries only attributes: cache-size, cached and
 * name. The has_ flags record whether the numeric and boolean values were ever set, by a setter or
 * while unmarshalling, so serialization writes them only when present; name is written whenever it
 * is non-null. The nested Unmarshaller is a small state machine. enterAttribute picks an
 * attribute, text converts its value, and leaveAttribute returns to state 0, where goto0 pulls the
 * next pending attribute. Anything else in state 0 is handed back to the parent handler.
 */
package edu.buffalo.nsf.hippo.data.config.impl;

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
import com.sun.xml.bind.validator.ValidatableObject;

import edu.buffalo.nsf.hippo.data.config.DataSourceParams;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DataSourceParamsImpl implements DataSourceParams, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    protected int _CacheSize;
    /**
     * Paired with _CacheSize, because 0 there alone cannot tell an explicit 0 from an absent
     * attribute.
     */
    protected boolean has_CacheSize;
    protected String _Name;
    protected boolean _Cached;
    protected boolean has_Cached;
    private static final com.sun.msv.grammar.Grammar schemaFragment = null; // only validation reads it

    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return DataSourceParams.class;
    }

    public int getCacheSize()
    {
        return _CacheSize;
    }

    public void setCacheSize(int _CacheSize)
    {
        this._CacheSize = _CacheSize;
        // Setting through the API marks the attribute as present, so it is serialized from then
        // on.
        has_CacheSize = true;
    }

    public String getName()
    {
        return _Name;
    }

    public void setName(String _Name)
    {
        // Name has no flag; a null value itself means absent.
        this._Name = _Name;
    }

    public boolean isCached()
    {
        return _Cached;
    }

    public void setCached(boolean _Cached)
    {
        this._Cached = _Cached;
        has_Cached = true;
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(this, context);
    }

    public Class getPrimaryInterfaceClass()
    {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Left empty because every property is an attribute, so there are no child elements to write.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        // Attributes are written in the order cache-size, cached, name, each only when present.
        if(has_CacheSize)
        {
            context.startAttribute("", "cache-size");
            try
            {
                context.text(DatatypeConverter.printInt(_CacheSize));
            }
            catch(Exception e)
            {
                // A conversion failure goes to this handler, and the attribute is then closed
                // below unless the handler throws.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if(has_Cached)
        {
            context.startAttribute("", "cached");
            try
            {
                context.text(DatatypeConverter.printBoolean(_Cached));
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if(_Name != null)
        {
            context.startAttribute("", "name");
            try
            {
                context.text(_Name);
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface()
    {
        return PRIMARY_INTERFACE_CLASS();
    }

    public DocumentDeclaration createRawValidator()
    {
        return new REDocumentDeclaration(schemaFragment);
    }

    public static class Unmarshaller extends ContentHandlerEx
    {

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch(state)
            {
            // In state 0 no attribute is open, so any element belongs to the parent and control
            // goes back to it.
            case 0:
                revertToParentFromEnterElement(___uri, ___local, __atts);
                break;

            default:
                super.enterElement(___uri, ___local, __atts);
                break;
            }
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 0:
                revertToParentFromLeaveElement(___uri, ___local);
                break;

            default:
                super.leaveElement(___uri, ___local);
                break;
            }
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 0:
                // The == tests compare string references, so they match only names that are the
                // same interned instances as the literals.
                if("" == ___uri && "cache-size" == ___local)
                {
                    // Odd states (1, 3, 5) mean an attribute is open and waiting for its text; the
                    // even state after each (2, 4, 6) means its text has been read.
                    state = 1;
                    return;
                }
                if("" == ___uri && "cached" == ___local)
                {
                    state = 3;
                    return;
                }
                if("" == ___uri && "name" == ___local)
                {
                    state = 5;
                    return;
                }
                // An unknown attribute ends this object's content and is passed back to the
                // parent.
                revertToParentFromEnterAttribute(___uri, ___local);
                break;

            default:
                super.enterAttribute(___uri, ___local);
                break;
            }
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 0:
                revertToParentFromLeaveAttribute(___uri, ___local);
                break;

            // Closing cache-size after its text returns to state 0; a mismatched name falls
            // through to the default handling below.
            case 2:
                if("" == ___uri && "cache-size" == ___local)
                {
                    goto0();
                    return;
                }
                break;

            case 4:
                if("" == ___uri && "cached" == ___local)
                {
                    goto0();
                    return;
                }
                break;

            case 6:
                if("" == ___uri && "name" == ___local)
                {
                    goto0();
                    return;
                }
                break;
            }
            // Reached for any state or name not handled above, including an attribute left in an
            // odd state because it had no text.
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            try
            {
                switch(state)
                {
                case 0:
                    revertToParentFromText(value);
                    break;

                case 1:
                    try
                    {
                        // The text is whitespace-collapsed before parsing, so " 100 " gives 100;
                        // the flag is set only if parsing succeeds.
                        impl._CacheSize = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                        impl.has_CacheSize = true;
                    }
                    catch(Exception e)
                    {
                        handleParseConversionException(e);
                    }
                    // The state moves to 2 even after a conversion failure, so leaveAttribute can
                    // still close the attribute.
                    state = 2;
                    break;

                case 3:
                    try
                    {
                        impl._Cached = DatatypeConverter.parseBoolean(WhiteSpaceProcessor.collapse(value));
                        impl.has_Cached = true;
                    }
                    catch(Exception e)
                    {
                        handleParseConversionException(e);
                    }
                    state = 4;
                    break;

                case 5:
                    try
                    {
                        // Name is taken verbatim, without collapsing whitespace.
                        impl._Name = value;
                    }
                    catch(Exception e)
                    {
                        handleParseConversionException(e);
                    }
                    state = 6;
                    break;
                }
            }
            catch(RuntimeException e)
            {
                // A runtime failure outside the per-attribute handlers, such as one from
                // revertToParentFromText, is reported as unexpected text.
                handleUnexpectedTextException(value, e);
            }
        }

        /** Returns to the initial state and consumes the next pending attribute, if any. */
        private void goto0()
            throws UnreportedException
        {
            state = 0;
            int idx;
            // Consumes at most one pending attribute per call, trying cache-size, cached and name
            // in that order.
            if((idx = context.getAttribute("", "cache-size")) >= 0)
            {
                context.consumeAttribute(idx);
                return;
            }
            if((idx = context.getAttribute("", "cached")) >= 0)
            {
                context.consumeAttribute(idx);
                return;
            }
            if((idx = context.getAttribute("", "name")) >= 0)
            {
                context.consumeAttribute(idx);
                return;
            } else
            {
                // With nothing pending, the handler stays in state 0, ready to hand the next event
                // back to the parent.
                return;
            }
        }

        protected UnmarshallableObject owner()
        {
            return impl;
        }

        public Unmarshaller(DataSourceParamsImpl _impl, UnmarshallingContext context)
        {
            super(context, "-------");
            impl = _impl;
        }
        /**
         * The object whose fields text() fills directly.
         */
        final DataSourceParamsImpl impl;
    }

}
