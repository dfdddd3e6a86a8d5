/*
 * Holds a configuration made of a database description and an engine description, and converts it
 * to and from XML. Serialization writes a db-description element and then an engine-description
 * element, in that order. Unmarshalling uses the nested Unmarshaller, a state machine fed by
 * SAX-style callbacks from the unmarshalling context. It opens db-description, hands the
 * connection-params content to a DbDescriptionImpl child handler and closes the element, then does
 * the same for engine-description with an EngineDescriptionImpl handler for engine. Child handlers
 * give control back through leaveChild, and once both descriptions are read, later events go to
 * the parent handler.
 */
package edu.buffalo.nsf.hippo.data.config.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import com.sun.xml.bind.validator.SchemaDeserializer;
import com.sun.xml.bind.validator.ValidatableObject;

import edu.buffalo.nsf.hippo.data.config.Config;
import edu.buffalo.nsf.hippo.data.config.DbDescription;
import edu.buffalo.nsf.hippo.data.config.EngineDescription;

import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ConfigImpl implements Config, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Set by the setter or by the Unmarshaller when connection-params starts; serializeElements
     * casts it to XMLSerializable, so any value stored here must implement that interface.
     */
    protected DbDescription _DbDescription;
    protected EngineDescription _EngineDescription;
    private final static Grammar schemaFragment = null; // only validation reads it

    /**
     * Used by getPrimaryInterfaceClass, so both that method and getPrimaryInterface report Config.
     */
    private final static java.lang.Class PRIMARY_INTERFACE_CLASS()
    {
        return Config.class;
    }

    public DbDescription getDbDescription()
    {
        return _DbDescription;
    }

    public void setDbDescription(DbDescription value)
    {
        _DbDescription = value;
    }

    public EngineDescription getEngineDescription()
    {
        return _EngineDescription;
    }

    public void setEngineDescription(EngineDescription value)
    {
        _EngineDescription = value;
    }

    /**
     * Each call makes a new handler bound to this instance, so parsed children are written
     * straight into this object's fields.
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
     * The order must match the Unmarshaller, which reads db-description (states 0 to 2) before
     * engine-description (states 3 to 5). A child that is already an Element writes its own tags,
     * so only its body is delegated; otherwise the wrapper element is written here.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        if(_DbDescription instanceof Element) {
            context.childAsElements((XMLSerializable) _DbDescription);
        } else {
            // The child's attributes have to be emitted between startElement and endAttributes,
            // before any of its child elements.
            context.startElement("", "db-description");
            context.childAsAttributes((XMLSerializable) _DbDescription);
            context.endAttributes();
            context.childAsElements((XMLSerializable) _DbDescription);
            context.endElement();
        }
        if(_EngineDescription instanceof Element) {
            context.childAsElements((XMLSerializable) _EngineDescription);
        } else {
            context.startElement("", "engine-description");
            context.childAsAttributes((XMLSerializable) _EngineDescription);
            context.endAttributes();
            context.childAsElements((XMLSerializable) _EngineDescription);
            context.endElement();
        }
    }

    /**
     * Config has no attributes of its own; all of its content is the two child elements.
     */
    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
    }

    public Class getPrimaryInterface()
    {
        return Config.class;
    }

    public DocumentDeclaration createRawValidator()
    {
        return new REDocumentDeclaration(schemaFragment);
    }

    /**
     * State machine: 0 expects db-description, 1 its content, 2 its end,
     * 3 expects engine-description, 4 its content, 5 its end, 6 done.
     */
    public static class Unmarshaller
        extends ContentHandlerEx
    {

        /**
         * The object being filled; owner() returns it to the base handler.
         */
        final ConfigImpl config;

        public Unmarshaller(ConfigImpl config, UnmarshallingContext context)
        {
            super(context, "-------");
            this.config = config;
        }

        protected UnmarshallableObject owner()
        {
            return config;
        }

        public void enterElement(String uri, String local, Attributes atts)
            throws UnreportedException
        {
            // Trace: for <db-description><connection-params/></db-description>, the start tag
            // moves state 0 to 1, and connection-params spawns a child that later returns with
            // state 2. The end tag then moves state 2 to 3.
            switch(state) {
            case 0:
                if(("" == uri) && ("db-description" == local)) {
                    // Pushed here and popped in leaveElement when the matching end tag arrives,
                    // which keeps the context's attribute stack balanced.
                    context.pushAttributes(atts);
                    state = 1;

                    int idx = context.getAttribute("", "");
                    if(idx >= 0) {
                        context.consumeAttribute(idx);

                    }
                    return;
                }
                break;

            case 1:
                if(("" == uri) && ("connection-params" == local)) {
                    // The child handler takes over this same start event; when it finishes,
                    // leaveChild sets state 2 so that the closing db-description tag is accepted.
                    config._DbDescription = (DbDescriptionImpl)spawnChildFromEnterElement(DbDescriptionImpl.class, 2, uri, local, atts);
                    return;
                }
                break;

            case 3:
                if(("" == uri) && ("engine-description" == local)) {
                    context.pushAttributes(atts);
                    state = 4;

                    int idx1 = context.getAttribute("", "");
                    if(idx1 >= 0) {
                        context.consumeAttribute(idx1);

                    }
                    return;
                }
                break;

            case 4:
                if(("" == uri) && ("engine" == local)) {
                    config._EngineDescription = (EngineDescriptionImpl)spawnChildFromEnterElement(EngineDescriptionImpl.class, 5, uri, local, atts);

                    return;
                }
                break;

            // Both descriptions are complete in state 6, so the event belongs to the enclosing
            // element and control goes back to the parent handler.
            case 6:
                revertToParentFromEnterElement(uri, local, atts);
                return;
            }

            // Any element that the current state does not expect falls through to the base
            // handler, which deals with the unexpected event.
            super.enterElement(uri, local, atts);
        }

        public void leaveElement(String uri, String local)
            throws UnreportedException
        {
            switch(state) {
            case 2:
                if(("" == uri) && ("db-description" == local)) {
                    context.popAttributes();
                    state = 3;

                    return;
                }
                break;

            case 5:
                if(("" == uri) && ("engine-description" == local)) {
                    // Balances the push made when engine-description opened in state 3.
                    context.popAttributes();
                    state = 6;

                    return;
                }
                break;

            case 6:
                revertToParentFromLeaveElement(uri, local);
                return;
            }

            super.leaveElement(uri, local);
        }

        /**
         * Attribute events in states 1 and 4 also start the child handler, using the same return
         * states 2 and 5 as the element path.
         */
        public void enterAttribute(String uri, String local)
            throws UnreportedException
        {
            switch(state) {
            case 1:
                if(("" == uri) && ("" == local)) {
                    config._DbDescription = (DbDescriptionImpl)spawnChildFromEnterAttribute(DbDescriptionImpl.class, 2, uri, local);
                    return;
                }
                break;

            case 4:
                if(("" == uri) && ("" == local)) {
                    config._EngineDescription = (EngineDescriptionImpl)spawnChildFromEnterAttribute(EngineDescriptionImpl.class, 5, uri, local);
                    return;
                }
                break;

            case 6:
                revertToParentFromEnterAttribute(uri, local);
                return;
            }

            super.enterAttribute(uri, local);
        }

        public void leaveAttribute(String uri, String local)
            throws UnreportedException
        {
            switch(state) {
            case 6:
                revertToParentFromLeaveAttribute(uri, local);
                return;
            }

            // Outside state 6 every attribute end goes to the base handler, since no state here
            // waits for one.
            super.leaveAttribute(uri, local);
        }

        /**
         * Text in states 0 to 5 is neither consumed nor passed on. Only after completion is it
         * handed to the parent, and a RuntimeException raised there is routed to
         * handleUnexpectedTextException.
         */
        public void text(String s)
            throws UnreportedException
        {
            try {
                switch(state) {
                case 6:
                    revertToParentFromText(s);
                    return;
                }

            }
            catch(RuntimeException e) {
                handleUnexpectedTextException(s, e);
            }
        }

        /**
         * Called when a spawned child handler ends, with the state given at spawn time: 2 after a
         * database description, 5 after an engine description. Any other value goes to the base
         * handler.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch(nextState) {
            case 2:
                state = 2;
                return;

            case 5:
                state = 5;
                return;
            }

            super.leaveChild(nextState);
        }

    }

}
