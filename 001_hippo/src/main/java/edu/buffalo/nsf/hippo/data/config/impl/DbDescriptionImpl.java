/*
 * Holds one database description (connection parameters, data-source parameters, a schema,
 * integrity constraints and an optional integer id) and maps it to and from XML through the JAXB
 * reference runtime. The getters and setters give plain field access, and has_Id records whether
 * an id was ever given so that serialization can leave it out. serializeElements and
 * serializeAttributes write the four children in a fixed order, followed by the id attribute. The
 * nested Unmarshaller reads the same layout back as a numbered state machine driven by element,
 * attribute and text events. It writes fields directly and expects the children in the order
 * connection-params, data-source-params, schema, integrity-constraints.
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
import edu.buffalo.nsf.hippo.data.config.DataSourceParams;
import edu.buffalo.nsf.hippo.data.config.DbDescription;
import edu.buffalo.nsf.hippo.data.config.IntegrityConstraints;
import edu.buffalo.nsf.hippo.data.config.Schema;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements the DbDescription content interface plus three runtime roles: UnmarshallableObject
 * supplies the event handler, XMLSerializable covers writing, and ValidatableObject provides the
 * validator entry point.
 */
public class DbDescriptionImpl
    implements DbDescription, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    protected Schema _Schema;
    protected IntegrityConstraints _IntegrityConstraints;
    protected DataSourceParams _DataSourceParams;
    /**
     * Set by setId and by the unmarshaller when the id text parses. Nothing here clears it, so
     * once true the id is written on every serialization.
     */
    protected boolean has_Id;
    /**
     * Stays 0 until an id is given, so check has_Id to tell an unset id from a real 0.
     */
    protected int _Id;
    protected ConnectionParams _ConnectionParams;
    private static final Grammar schemaFragment = null; // only validation reads it

    /**
     * Static helper behind getPrimaryInterfaceClass; it reports the same class as
     * getPrimaryInterface.
     */
    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return DbDescription.class;
    }

    public Schema getSchema()
    {
        return _Schema;
    }

    public void setSchema(Schema value)
    {
        _Schema = value;
    }

    public IntegrityConstraints getIntegrityConstraints()
    {
        return _IntegrityConstraints;
    }

    public void setIntegrityConstraints(IntegrityConstraints value)
    {
        _IntegrityConstraints = value;
    }

    public DataSourceParams getDataSourceParams()
    {
        return _DataSourceParams;
    }

    public void setDataSourceParams(DataSourceParams value)
    {
        _DataSourceParams = value;
    }

    public int getId()
    {
        return _Id;
    }

    /**
     * Setting has_Id here is what makes serializeAttributes emit the id. Assigning _Id alone would
     * leave the attribute out.
     */
    public void setId(int value)
    {
        _Id = value;
        has_Id = true;
    }

    public ConnectionParams getConnectionParams()
    {
        return _ConnectionParams;
    }

    public void setConnectionParams(ConnectionParams value)
    {
        _ConnectionParams = value;
    }

    /**
     * Each call builds a fresh Unmarshaller bound to this same instance, so unmarshalling fills
     * this object's fields in place.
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
     * Writes the children in the fixed order connection-params, data-source-params, schema,
     * integrity-constraints, which is the only order the Unmarshaller accepts.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        // A child that is itself an Element writes its own start and end tags, so only its
        // contents are delegated. Otherwise this method supplies the wrapper tag named in the else
        // branch.
        if(_ConnectionParams instanceof Element)
        {
            context.childAsElements((XMLSerializable)_ConnectionParams);
        } else
        {
            context.startElement("", "connection-params");
            // The child's attributes must be written before endAttributes closes the start tag,
            // and its child elements can only follow after that.
            context.childAsAttributes((XMLSerializable)_ConnectionParams);
            context.endAttributes();
            context.childAsElements((XMLSerializable)_ConnectionParams);
            context.endElement();
        }
        if(_DataSourceParams instanceof Element)
        {
            context.childAsElements((XMLSerializable)_DataSourceParams);
        } else
        {
            context.startElement("", "data-source-params");
            context.childAsAttributes((XMLSerializable)_DataSourceParams);
            context.endAttributes();
            context.childAsElements((XMLSerializable)_DataSourceParams);
            context.endElement();
        }
        if(_Schema instanceof Element)
        {
            context.childAsElements((XMLSerializable)_Schema);
        } else
        {
            context.startElement("", "schema");
            context.childAsAttributes((XMLSerializable)_Schema);
            context.endAttributes();
            context.childAsElements((XMLSerializable)_Schema);
            context.endElement();
        }
        if(_IntegrityConstraints instanceof Element)
        {
            context.childAsElements((XMLSerializable)_IntegrityConstraints);
        } else
        {
            context.startElement("", "integrity-constraints");
            context.childAsAttributes((XMLSerializable)_IntegrityConstraints);
            context.endAttributes();
            context.childAsElements((XMLSerializable)_IntegrityConstraints);
            context.endElement();
        }
    }

    /**
     * Emits the id only when has_Id is true, as text from DatatypeConverter.printInt (42 becomes
     * "42"). The attribute name passed is blank, matching the blank name the Unmarshaller looks
     * for in state 0.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        if(has_Id)
        {
            context.startAttribute("", "");
            try
            {
                context.text(DatatypeConverter.printInt(_Id));
            }
            catch(Exception e)
            {
                // A conversion failure goes to Util.handlePrintConversionException instead of
                // propagating from this try block.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * Left empty because the id attribute is written whole, name and text, in serializeAttributes.
     */
    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface()
    {
        return DbDescription.class;
    }

    /**
     * Builds the validator around schemaFragment, the static grammar declared above.
     */
    public DocumentDeclaration createRawValidator()
    {
        return new REDocumentDeclaration(schemaFragment);
    }

    // State machine that fills a DbDescriptionImpl from SAX-style events
    public static class Unmarshaller extends ContentHandlerEx
    {

        /**
         * The object being filled. Every transition writes its fields directly, so setId is not
         * involved and has_Id is set by hand in text.
         */
        final DbDescriptionImpl dbDescription;

        protected UnmarshallableObject owner()
        {
            return dbDescription;
        }

        /**
         * Each case accepts one start tag in the current state and moves the state forward; an
         * unmatched tag falls through to super.enterElement. Names are compared with ==, which
         * matches only when the caller passes the very string instances of these literals, such as
         * interned names.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch(state)
            {
            case 0:
                if("" == ___uri && "connection-params" == ___local)
                {
                    // The wrapper's attributes are pushed so the read helper can probe and consume
                    // them through the context. The matching popAttributes runs when the wrapper
                    // closes in state 4.
                    context.pushAttributes(__atts);
                    readConnectionParamsAttributes();
                    return;
                }
                break;

            case 5:
                if("" == ___uri && "data-source-params" == ___local)
                {
                    context.pushAttributes(__atts);
                    readDataSourceParamsAttributes();
                    return;
                }
                break;

            case 8:
                if("" == ___uri && "schema" == ___local)
                {
                    context.pushAttributes(__atts);
                    state = 9;
                    return;
                }
                break;

            case 9:
                if("" == ___uri && "relation" == ___local)
                {
                    // A relation start tag inside schema spawns a SchemaImpl child that receives
                    // this same event and resumes here through leaveChild(10). State 10 is reached
                    // only through this child, so the code expects schema to contain a relation.
                    dbDescription._Schema = (SchemaImpl)spawnChildFromEnterElement(SchemaImpl.class, 10, ___uri, ___local, __atts);
                    return;
                }
                break;

            case 11:
                if("" == ___uri && "integrity-constraints" == ___local)
                {
                    context.pushAttributes(__atts);
                    state = 12;
                    return;
                }
                break;

            case 12:
                if("" == ___uri && "integrity-constraint" == ___local)
                {
                    // The first integrity-constraint tag hands control to an
                    // IntegrityConstraintsImpl child, which returns through leaveChild(13). An
                    // empty integrity-constraints element is handled instead by leaveElement in
                    // state 12.
                    dbDescription._IntegrityConstraints = (IntegrityConstraintsImpl)spawnChildFromEnterElement(IntegrityConstraintsImpl.class, 13, ___uri, ___local, __atts);
                    return;
                }
                break;

            // State 14 means all four children have been read, so any further start tag is passed
            // to revertToParentFromEnterElement for the enclosing content to handle.
            case 14:
                revertToParentFromEnterElement(___uri, ___local, __atts);
                return;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        /**
         * End tags drive two kinds of step. In states 3, 6 and 12, a wrapper that closes before
         * its child was spawned creates the child from the end event. In states 4, 7, 10 and 13,
         * the closing wrapper pops its attributes and advances.
         */
        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 3:
                if("" == ___uri && "connection-params" == ___local)
                {
                    // Reached while still in state 3, meaning no attribute event spawned the
                    // child. The ConnectionParamsImpl is then created from this end tag and
                    // resumes in state 4, which then needs the same end tag again to pop and
                    // advance.
                    dbDescription._ConnectionParams = (ConnectionParamsImpl)spawnChildFromLeaveElement(ConnectionParamsImpl.class, 4, ___uri, ___local);
                    return;
                }
                break;

            case 4:
                if("" == ___uri && "connection-params" == ___local)
                {
                    // Popping here balances the push made on entering connection-params in state
                    // 0, before data-source-params is read.
                    context.popAttributes();
                    state = 5;
                    return;
                }
                break;

            case 6:
                if("" == ___uri && "data-source-params" == ___local)
                {
                    dbDescription._DataSourceParams = (DataSourceParamsImpl)spawnChildFromLeaveElement(DataSourceParamsImpl.class, 7, ___uri, ___local);
                    return;
                }
                break;

            case 7:
                if("" == ___uri && "data-source-params" == ___local)
                {
                    context.popAttributes();
                    state = 8;
                    return;
                }
                break;

            case 10:
                if("" == ___uri && "schema" == ___local)
                {
                    context.popAttributes();
                    state = 11;
                    return;
                }
                break;

            case 12:
                if("" == ___uri && "integrity-constraints" == ___local)
                {
                    dbDescription._IntegrityConstraints = (IntegrityConstraintsImpl)spawnChildFromLeaveElement(IntegrityConstraintsImpl.class, 13, ___uri, ___local);
                    return;
                }
                break;

            case 13:
                if("" == ___uri && "integrity-constraints" == ___local)
                {
                    context.popAttributes();
                    state = 14;
                    return;
                }
                break;

            case 14:
                revertToParentFromLeaveElement(___uri, ___local);
                return;
            }
            super.leaveElement(___uri, ___local);
        }

        /**
         * In state 0 a blank-named attribute starts the id read. In states 3 and 6, any listed
         * name spawns the matching child with the current attribute event, returning through
         * leaveChild(4) or leaveChild(7).
         */
        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 0:
                if("" == ___uri && "" == ___local)
                {
                    state = 1;
                    return;
                }
                break;

            case 3:
                if("" == ___uri && "port" == ___local)
                {
                    // All seven connection-params names lead to the same spawn, so their order in
                    // the document does not matter here. A name not listed falls through to
                    // super.enterAttribute.
                    dbDescription._ConnectionParams = (ConnectionParamsImpl)spawnChildFromEnterAttribute(ConnectionParamsImpl.class, 4, ___uri, ___local);
                    return;
                }
                if("" == ___uri && "driver-name" == ___local)
                {
                    dbDescription._ConnectionParams = (ConnectionParamsImpl)spawnChildFromEnterAttribute(ConnectionParamsImpl.class, 4, ___uri, ___local);
                    return;
                }
                if("" == ___uri && "db-name" == ___local)
                {
                    dbDescription._ConnectionParams = (ConnectionParamsImpl)spawnChildFromEnterAttribute(ConnectionParamsImpl.class, 4, ___uri, ___local);
                    return;
                }
                if("" == ___uri && "password" == ___local)
                {
                    dbDescription._ConnectionParams = (ConnectionParamsImpl)spawnChildFromEnterAttribute(ConnectionParamsImpl.class, 4, ___uri, ___local);
                    return;
                }
                if("" == ___uri && "db-type" == ___local)
                {
                    dbDescription._ConnectionParams = (ConnectionParamsImpl)spawnChildFromEnterAttribute(ConnectionParamsImpl.class, 4, ___uri, ___local);
                    return;
                }
                if("" == ___uri && "user" == ___local)
                {
                    dbDescription._ConnectionParams = (ConnectionParamsImpl)spawnChildFromEnterAttribute(ConnectionParamsImpl.class, 4, ___uri, ___local);
                    return;
                }
                if("" == ___uri && "host" == ___local)
                {
                    dbDescription._ConnectionParams = (ConnectionParamsImpl)spawnChildFromEnterAttribute(ConnectionParamsImpl.class, 4, ___uri, ___local);
                    return;
                }
                break;

            case 6:
                if("" == ___uri && "cached" == ___local)
                {
                    // The three data-source-params names likewise share one spawn into
                    // DataSourceParamsImpl, resuming in state 7.
                    dbDescription._DataSourceParams = (DataSourceParamsImpl)spawnChildFromEnterAttribute(DataSourceParamsImpl.class, 7, ___uri, ___local);
                    return;
                }
                if("" == ___uri && "name" == ___local)
                {
                    dbDescription._DataSourceParams = (DataSourceParamsImpl)spawnChildFromEnterAttribute(DataSourceParamsImpl.class, 7, ___uri, ___local);
                    return;
                }
                if("" == ___uri && "cache-size" == ___local)
                {
                    dbDescription._DataSourceParams = (DataSourceParamsImpl)spawnChildFromEnterAttribute(DataSourceParamsImpl.class, 7, ___uri, ___local);
                    return;
                }
                break;

            case 14:
                revertToParentFromEnterAttribute(___uri, ___local);
                return;
            }
            super.enterAttribute(___uri, ___local);
        }

        /**
         * Closing the blank-named id attribute in state 2 calls consumeBlankAttribute, which puts
         * the machine back in state 0, ready for connection-params.
         */
        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 2:
                if("" == ___uri && "" == ___local)
                {
                    consumeBlankAttribute();
                    return;
                }
                break;

            case 14:
                revertToParentFromLeaveAttribute(___uri, ___local);
                return;
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * Only states 1 and 14 use text. In any other state the switch does nothing, so the text
         * is dropped without error.
         */
        public void text(String value)
            throws UnreportedException
        {
            try
            {
                switch(state)
                {
                case 1:
                    try
                    {
                        // The value is whitespace-collapsed before parsing, so "  7 " gives 7. A
                        // parse failure goes to handleParseConversionException and leaves has_Id
                        // as it was.
                        dbDescription._Id = DatatypeConverter.parseInt(WhiteSpaceProcessor.collapse(value));
                        dbDescription.has_Id = true;
                    }
                    catch(Exception e)
                    {
                        handleParseConversionException(e);
                    }
                    // The state moves to 2 even when parsing failed, so the attribute's closing
                    // event is still recognized.
                    state = 2;
                    return;

                case 14:
                    revertToParentFromText(value);
                    return;
                }
            }
            catch(RuntimeException e)
            {
                // Runtime errors that escape the inner parse handler, such as from
                // revertToParentFromText, are reported through handleUnexpectedTextException with
                // the offending text.
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * A finished child reports the state it was spawned with. The four values used here (4, 7,
         * 10, 13) become the current state, and any other value goes to super.leaveChild.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch(nextState)
            {
            case 4:
                state = 4;
                return;

            case 7:
                state = 7;
                return;

            case 10:
                state = 10;
                return;

            case 13:
                state = 13;
                return;
            }
            super.leaveChild(nextState);
        }

        /**
         * The state is reset to 0 before consuming, so any callback into this handler during
         * consumeAttribute runs in state 0. When no blank-named attribute is present, only the
         * reset happens.
         */
        private void consumeBlankAttribute()
            throws UnreportedException
        {
            state = 0;
            int idx = context.getAttribute("", "");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            }
        }

        /**
         * Enters state 3, then probes the pushed attributes in a fixed order and consumes only the
         * first one present. With both host and user present, only user is consumed here. If none
         * is present, the machine waits in state 3 for the end tag.
         */
        private void readConnectionParamsAttributes()
            throws UnreportedException
        {
            state = 3;
            int idx = context.getAttribute("", "user");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "port");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "db-type");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "db-name");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "driver-name");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "password");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "host");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            } else
            {
                return;
            }
        }

        /**
         * Same pattern for data-source-params: enter state 6, then consume at most one of
         * cache-size, cached and name, in that probing order. With none present, the end tag in
         * state 6 creates the child.
         */
        private void readDataSourceParamsAttributes()
            throws UnreportedException
        {
            state = 6;
            int idx = context.getAttribute("", "cache-size");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "cached");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            }
            idx = context.getAttribute("", "name");
            if(idx >= 0)
            {
                context.consumeAttribute(idx);
                return;
            } else
            {
                return;
            }
        }

        /**
         * Binds the handler to the object it fills. The fixed string is passed unchanged to the
         * ContentHandlerEx constructor.
         */
        public Unmarshaller(DbDescriptionImpl dbDescription, UnmarshallingContext context)
        {
            super(context, "---------------");
            this.dbDescription = dbDescription;
        }
    }

}
