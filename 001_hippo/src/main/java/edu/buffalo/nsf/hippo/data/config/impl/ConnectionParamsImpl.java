/*
 * Holds database connection settings (user, port, db type, db name, driver name, password, host)
 * and maps them to and from the attributes of a single XML element, with no child content. For
 * output, serializeAttributes writes each field that is set as an unqualified attribute. For
 * input, the nested Unmarshaller is a small state machine. In state 0, enterAttribute picks an odd
 * state from the attribute name, text stores the value into the owner's fields and moves to the
 * next even state, and leaveAttribute with the same name calls goto0, which returns to state 0 and
 * consumes the next pending attribute. The Unmarshaller writes the owner's protected fields
 * directly, bypassing the setters.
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

import edu.buffalo.nsf.hippo.data.config.ConnectionParams;
import edu.buffalo.nsf.hippo.data.config.DbType;

import javax.xml.bind.DatatypeConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ConnectionParamsImpl implements ConnectionParams, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    protected String _Password;
    protected String _Host;
    protected String _DbName;
    protected DbType _DbType;
    protected String _DriverName;
    protected String _User;
    /**
     * Zero is a valid port, so this value alone cannot tell whether a port was given; has_Port
     * records that.
     */
    protected int _Port;
    /**
     * Set by setPort and by a successful port parse in the Unmarshaller; serializeAttributes
     * writes "port" only when it is true. Nothing shown sets it back to false.
     */
    protected boolean has_Port;
    private static final com.sun.msv.grammar.Grammar schemaFragment = null; // only validation reads it

    /**
     * Shared by getPrimaryInterfaceClass, so both report the same interface type.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return ConnectionParams.class;
    }

    public String getPassword()
    {
        return _Password;
    }

    public void setPassword(String _Password)
    {
        this._Password = _Password;
    }

    public String getHost()
    {
        return _Host;
    }

    public void setHost(String _Host)
    {
        this._Host = _Host;
    }

    public String getDbName()
    {
        return _DbName;
    }

    public void setDbName(String _DbName)
    {
        this._DbName = _DbName;
    }

    public DbType getDbType()
    {
        return _DbType;
    }

    public void setDbType(DbType _DbType)
    {
        this._DbType = _DbType;
    }

    public String getDriverName()
    {
        return _DriverName;
    }

    public void setDriverName(String _DriverName)
    {
        this._DriverName = _DriverName;
    }

    public String getUser()
    {
        return _User;
    }

    public void setUser(String _User)
    {
        this._User = _User;
    }

    public int getPort()
    {
        return _Port;
    }

    /**
     * Setting has_Port here makes an explicit setPort(0) still appear in the output, unlike a port
     * that was never set.
     */
    public void setPort(int _Port)
    {
        this._Port = _Port;
        has_Port = true;
    }

    /**
     * Each call creates a fresh handler bound to this instance, so parsed values land in this
     * object's fields.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context)
    {
        return new Unmarshaller(this, context);
    }

    public Class getPrimaryInterfaceClass()
    {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Empty because every value travels as an attribute; the element has no child content.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
    }

    /**
     * Attributes are written in a fixed order: user, port, db-type, db-name, driver-name,
     * password, host. Null strings and an unset port are omitted rather than written empty. If a
     * conversion fails, the error goes to Util.handlePrintConversionException and endAttribute
     * still runs, so start and end calls stay paired.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if(_User != null)
        {
            context.startAttribute("", "user");
            try
            {
                context.text(_User);
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if(has_Port)
        {
            context.startAttribute("", "port");
            try
            {
                // Prints the int in XML Schema lexical form, for example 5432 becomes "5432".
                context.text(DatatypeConverter.printInt(_Port));
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if(_DbType != null)
        {
            context.startAttribute("", "db-type");
            try
            {
                // The enum's toString text is what the Unmarshaller later passes to
                // DbType.fromString, so those two must produce and accept the same strings.
                context.text(_DbType.toString());
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if(_DbName != null)
        {
            context.startAttribute("", "db-name");
            try
            {
                context.text(_DbName);
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if(_DriverName != null)
        {
            context.startAttribute("", "driver-name");
            try
            {
                context.text(_DriverName);
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if(_Password != null)
        {
            context.startAttribute("", "password");
            try
            {
                context.text(_Password);
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if(_Host != null)
        {
            context.startAttribute("", "host");
            try
            {
                context.text(_Host);
            }
            catch(Exception e)
            {
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Empty because the attribute values are written inline in serializeAttributes.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface()
    {
        return ConnectionParams.class;
    }

    /**
     * Wraps the static schema fragment in a regular-expression based document declaration used for
     * validation.
     */
    public DocumentDeclaration createRawValidator()
    {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State meanings: 0 is between attributes. Each odd state waits for one attribute's text and
     * the even state after it waits for that attribute's end: host 1/2, db-name 3/4, password 5/6,
     * port 7/8, db-type 9/10, driver-name 11/12, user 13/14.
     */
    public static class Unmarshaller extends ContentHandlerEx
    {

        /**
         * With no child elements, any element start seen in state 0 belongs to the enclosing
         * content and is handed back to the parent handler.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch(state)
            {
            case 0:
                revertToParentFromEnterElement(___uri, ___local, __atts);
                break;

            default:
                super.enterElement(___uri, ___local, __atts);
                break;
            }
        }

        /**
         * An element end in state 0 means this element is finished, so control returns to the
         * parent.
         */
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
                // These tests use == on strings, so they match only when the context passes the
                // same String instances as these literals, such as interned names.
                if("" == ___uri && "port" == ___local)
                {
                    state = 7;
                    return;
                }
                if("" == ___uri && "driver-name" == ___local)
                {
                    state = 11;
                    return;
                }
                if("" == ___uri && "password" == ___local)
                {
                    state = 5;
                    return;
                }
                if("" == ___uri && "db-name" == ___local)
                {
                    state = 3;
                    return;
                }
                if("" == ___uri && "user" == ___local)
                {
                    state = 13;
                    return;
                }
                if("" == ___uri && "db-type" == ___local)
                {
                    state = 9;
                    return;
                }
                if("" == ___uri && "host" == ___local)
                {
                    state = 1;
                    return;
                }
                // An attribute name not listed above is not handled here, so it goes back to the
                // parent handler.
                revertToParentFromEnterAttribute(___uri, ___local);
                break;

            default:
                super.enterAttribute(___uri, ___local);
                break;
            }
        }

        /**
         * In an even state, only the end of the attribute that state was waiting for returns to
         * state 0. For example, in state 8 only ("", "port") calls goto0.
         */
        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 0:
                revertToParentFromLeaveAttribute(___uri, ___local);
                break;

            case 2:
                if("" == ___uri && "host" == ___local)
                {
                    goto0();
                    return;
                }
                break;

            case 4:
                if("" == ___uri && "db-name" == ___local)
                {
                    goto0();
                    return;
                }
                break;

            case 6:
                if("" == ___uri && "password" == ___local)
                {
                    goto0();
                    return;
                }
                break;

            case 8:
                if("" == ___uri && "port" == ___local)
                {
                    goto0();
                    return;
                }
                break;

            case 10:
                if("" == ___uri && "db-type" == ___local)
                {
                    goto0();
                    return;
                }
                break;

            case 12:
                if("" == ___uri && "driver-name" == ___local)
                {
                    goto0();
                    return;
                }
                break;

            case 14:
                if("" == ___uri && "user" == ___local)
                {
                    goto0();
                    return;
                }
                break;
            }
            // Any state or name not matched above is passed to the superclass.
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * Each odd case stores the value and moves to its even state even when conversion fails,
         * so the matching leaveAttribute still brings the handler back to state 0. Text in an even
         * state matches no case and is ignored. A RuntimeException thrown outside the inner
         * handlers is reported through handleUnexpectedTextException.
         */
        public void text(String value)
            throws UnreportedException
        {
            try
            {
                switch(state)
                {
                case 0:
                    // Text in state 0 is not part of any attribute, so the parent handles it.
                    revertToParentFromText(value);
                    break;

                case 1:
                    try
                    {
                        impl._Host = value;
                    }
                    catch(Exception e)
                    {
                        handleParseConversionException(e);
                    }
                    state = 2;
                    break;

                case 3:
                    try
                    {
                        impl._DbName = value;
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
                        impl._Password = value;
                    }
                    catch(Exception e)
                    {
                        handleParseConversionException(e);
                    }
                    state = 6;
                    break;

                case 7:
                    try
                    {
                        // Whitespace is collapsed before parsing, so " 3306 " yields 3306.
                        // has_Port is set only after parseInt succeeds, so a bad value such as
                        // "abc" leaves has_Port unchanged.
                        impl._Port = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                        impl.has_Port = true;
                    }
                    catch(Exception e)
                    {
                        handleParseConversionException(e);
                    }
                    state = 8;
                    break;

                case 9:
                    try
                    {
                        // If fromString throws, the error goes to handleParseConversionException
                        // and _DbType keeps its previous value.
                        impl._DbType = DbType.fromString(value);
                    }
                    catch(Exception e)
                    {
                        handleParseConversionException(e);
                    }
                    state = 10;
                    break;

                case 11:
                    try
                    {
                        impl._DriverName = value;
                    }
                    catch(Exception e)
                    {
                        handleParseConversionException(e);
                    }
                    state = 12;
                    break;

                case 13:
                    try
                    {
                        impl._User = value;
                    }
                    catch(Exception e)
                    {
                        handleParseConversionException(e);
                    }
                    state = 14;
                    break;
                }
            }
            catch(RuntimeException e)
            {
                handleUnexpectedTextException(value, e);
            }
        }

        /** Returns to the initial state and consumes the next pending attribute, if any. */
        private void goto0()
            throws UnreportedException
        {
            // The state is reset first because enterAttribute maps names to states only in state
            // 0, where the next consumed attribute must start.
            state = 0;
            int idx;
            // Pending attributes are checked in a fixed order (user, port, db-type, db-name,
            // driver-name, password, host), and only the first one found is consumed. A negative
            // index means the attribute is absent. When none remain, the handler stays in state 0.
            if((idx = context.getAttribute("", "user")) >= 0)
            {
                context.consumeAttribute(idx);
                return;
            }
            if((idx = context.getAttribute("", "port")) >= 0)
            {
                context.consumeAttribute(idx);
                return;
            }
            if((idx = context.getAttribute("", "db-type")) >= 0)
            {
                context.consumeAttribute(idx);
                return;
            }
            if((idx = context.getAttribute("", "db-name")) >= 0)
            {
                context.consumeAttribute(idx);
                return;
            }
            if((idx = context.getAttribute("", "driver-name")) >= 0)
            {
                context.consumeAttribute(idx);
                return;
            }
            if((idx = context.getAttribute("", "password")) >= 0)
            {
                context.consumeAttribute(idx);
                return;
            }
            if((idx = context.getAttribute("", "host")) >= 0)
            {
                context.consumeAttribute(idx);
                return;
            } else
            {
                return;
            }
        }

        /**
         * Identifies the object being filled, which is the same instance that created this
         * handler.
         */
        protected UnmarshallableObject owner()
        {
            return impl;
        }

        /**
         * Binds the handler to the object whose fields it will fill; the state field starts out 0.
         */
        public Unmarshaller(ConnectionParamsImpl _impl, UnmarshallingContext context)
        {
            super(context, "---------------");
            impl = _impl;
        }
        /**
         * Final, so one handler always writes into the same target object.
         */
        final ConnectionParamsImpl impl;
    }

}
