/*
 * Maps one relation, a name attribute plus an ordered list of Field children, to and from XML
 * using the JAXB runtime. Accessors read and replace the shared _Field list and _Name string. On
 * output, serializeAttributes writes the name attribute and serializeElements then writes each
 * field in list order. On input, the nested Unmarshaller is a state machine driven by SAX events:
 * it stores the name text, hands each field element to a spawned FieldImpl child, and gives
 * control back to the parent handler when it sees something else.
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

import edu.buffalo.nsf.hippo.data.config.Field;
import edu.buffalo.nsf.hippo.data.config.Relation;

import java.util.ArrayList;

import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RelationImpl
    implements Relation, UnmarshallableObject, XMLSerializable, ValidatableObject
{

    /**
     * Ordered Field children; they are serialized in this order, and the unmarshaller appends to
     * it as each field element is parsed.
     */
    protected ListImpl _Field;
    /**
     * Value of the name attribute; when null, serializeAttributes writes no name attribute.
     */
    protected String _Name;
    private static final Grammar schemaFragment;

    public RelationImpl()
    {
        _Field = new ListImpl(new ArrayList());
    }

    static 
    {
        schemaFragment = null; // only validation reads it
    }

    /**
     * Copies the current list into a new array sized to match, so an empty list gives a
     * zero-length array.
     */
    public Field[] getField()
    {
        return (Field[])_Field.toArray(new Field[_Field.size()]);
    }

    public Field getField(int index)
    {
        return (Field)_Field.get(index);
    }

    public int getFieldLength()
    {
        return _Field.size();
    }

    /**
     * Clears the list first, so the array replaces the old contents rather than adding to them; v
     * itself must not be null, since v.length is read.
     */
    public void setField(Field v[])
    {
        _Field.clear();
        int len = v.length;
        for(int i = 0; i < len; i++)
            _Field.add(v[i]);

    }

    public Field setField(int index, Field value)
    {
        return (Field)_Field.set(index, value);
    }

    public String getName()
    {
        return _Name;
    }

    public void setName(String value)
    {
        _Name = value;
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
     * Walks the list once by index. A field that is itself a javax.xml.bind.Element writes its own
     * element; any other field is wrapped in a "field" element here, with its attributes written
     * before its content.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        int len = _Field.size();
        int idx = 0;
        int idx2 = 0;
        do
        {
            if(idx == len)
                break;
            // For example, two plain FieldImpl entries produce two sibling field elements, each
            // wrapped by the else branch.
            if(_Field.get(idx) instanceof Element)
            {
                context.childAsElements((XMLSerializable)_Field.get(idx++));
            } else
            {
                context.startElement("", "field");
                idx2 = idx;
                // Both calls pass the same entry, attributes first, because the serializer needs
                // endAttributes before it accepts child content.
                context.childAsAttributes((XMLSerializable)_Field.get(idx2++));
                context.endAttributes();
                context.childAsElements((XMLSerializable)_Field.get(idx++));
                context.endElement();
            }
        } while(true);
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int len = _Field.size();
        int idx = 0;
        int idx2 = 0;
        if(_Name != null)
        {
            context.startAttribute("", "name");
            try
            {
                context.text(_Name);
            }
            catch(Exception e)
            {
                // A failure while converting the name to text is passed to the JAXB utility rather
                // than thrown from here.
                Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
        int len = _Field.size();
        int idx = 0;
        int idx2 = 0;
    }

    public Class getPrimaryInterface()
    {
        return Relation.class;
    }

    /**
     * Builds the validator from schemaFragment, the static grammar set in the static block.
     */
    public DocumentDeclaration createRawValidator()
    {
        return new REDocumentDeclaration(schemaFragment);
    }

    private static final Class PRIMARY_INTERFACE_CLASS()
    {
        return Relation.class;
    }

    // State machine that fills a RelationImpl from SAX events.
    public static class Unmarshaller extends ContentHandlerEx
    {

        protected UnmarshallableObject owner()
        {
            return relation;
        }

        /**
         * States: 0 on the relation itself, 1 inside the name attribute, 2 after its text, 3 at
         * the start of a field element, 4 after its FieldImpl child has returned, 5 after a whole
         * field.
         */
        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch(state)
            {
            case 5:
                // After a field is done, another field element starts the cycle again; any other
                // element ends this relation and is handed back to the parent handler.
                if("" == ___uri && "field" == ___local)
                {
                    // The field's attributes are pushed so goto3 and the child FieldImpl can look
                    // them up; they are popped in state 4.
                    context.pushAttributes(__atts);
                    goto3();
                    return;
                } else
                {
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
                }

            case 0:
                if("" == ___uri && "field" == ___local)
                {
                    context.pushAttributes(__atts);
                    goto3();
                    return;
                }
                break;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 5:
                revertToParentFromLeaveElement(___uri, ___local);
                return;

            // Closing the field element after its child returned; popping here balances the push
            // in enterElement, and state 5 waits for a further field or the parent's next event.
            case 4:
                if("" == ___uri && "field" == ___local)
                {
                    context.popAttributes();
                    state = 5;
                    return;
                }
                break;

            // A field element that closes while still in state 3 triggered no attribute-based
            // spawn, so the FieldImpl child is created here instead, with 4 as its return state.
            case 3:
                if("" == ___uri && "field" == ___local)
                {
                    relation._Field.add((FieldImpl)spawnChildFromLeaveElement(FieldImpl.class, 4, ___uri, ___local));
                    return;
                }
                break;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 5:
                revertToParentFromEnterAttribute(___uri, ___local);
                return;

            case 0:
                // The relation's own name attribute: state 1 makes the next text event store it.
                if("" == ___uri && "name" == ___local)
                {
                    state = 1;
                    return;
                }
                break;

            // A type or name attribute on a field belongs to the field, so a FieldImpl child is
            // spawned to read it and appended to the list right away.
            case 3:
                if("" == ___uri && "type" == ___local)
                {
                    relation._Field.add((FieldImpl)spawnChildFromEnterAttribute(FieldImpl.class, 4, ___uri, ___local));
                    return;
                }
                if("" == ___uri && "name" == ___local)
                {
                    relation._Field.add((FieldImpl)spawnChildFromEnterAttribute(FieldImpl.class, 4, ___uri, ___local));
                    return;
                }
                break;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch(state)
            {
            case 5:
                revertToParentFromLeaveAttribute(___uri, ___local);
                return;

            // The name attribute has closed; goto0 returns to state 0 and consumes the relation's
            // name attribute if the context still holds it.
            case 2:
                if("" == ___uri && "name" == ___local)
                {
                    goto0();
                    return;
                }
                break;
            }
            super.leaveAttribute(___uri, ___local);
        }

        public void text(String value)
            throws UnreportedException
        {
            try
            {
                switch(state)
                {
                case 5:
                    revertToParentFromText(value);
                    return;

                // Stores the raw text as the name; state moves to 2 even when conversion fails, so
                // leaveAttribute can still close the attribute.
                case 1:
                    try
                    {
                        relation._Name = value;
                    }
                    catch(Exception e)
                    {
                        handleParseConversionException(e);
                    }
                    state = 2;
                    return;
                }
            }
            catch(RuntimeException e)
            {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * A FieldImpl child that was spawned with return state 4 resumes here in state 4; other
         * return states go to the superclass.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch(nextState)
            {
            case 4:
                state = 4;
                return;
            }
            super.leaveChild(nextState);
        }

        private void goto0()
            throws UnreportedException
        {
            state = 0;
            int idx = context.getAttribute("", "name");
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
         * Enters state 3 and consumes at most one attribute, type before name. Either one leads
         * state 3's enterAttribute to spawn the FieldImpl child that then reads the field's
         * attributes.
         */
        private void goto3()
            throws UnreportedException
        {
            state = 3;
            int idx = context.getAttribute("", "type");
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
         * The object being filled; owner() returns it and the handlers write its _Field and _Name
         * directly.
         */
        final RelationImpl relation;


        public Unmarshaller(RelationImpl _relation, UnmarshallingContext _ctxt)
        {
            super(_ctxt, "------");
            relation = _relation;
        }
    }

}
