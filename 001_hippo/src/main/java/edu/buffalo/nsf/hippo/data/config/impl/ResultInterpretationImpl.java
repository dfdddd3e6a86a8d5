/*
 * Reads and writes the list of result maps held by a result-interpretation object, moving between
 * XML events and ResultMapImpl children. The inner Unmarshaller is a small state machine. In state
 * 0 it waits for a result-map element. In state 1 it has pushed that element's attributes and
 * hands parsing to a new ResultMapImpl child. In state 2 that child has returned.
 * serializeElements walks the same shared list in the other direction and writes each entry back
 * out as a result-map element.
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
import com.sun.xml.bind.util.ListImpl;
import com.sun.xml.bind.validator.SchemaDeserializer;
import com.sun.xml.bind.validator.ValidatableObject;

import edu.buffalo.nsf.hippo.data.config.ResultInterpretation;
import edu.buffalo.nsf.hippo.data.config.ResultMap;

import java.util.ArrayList;

import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ResultInterpretationImpl implements ResultInterpretation, UnmarshallableObject, XMLSerializable, ValidatableObject {

    /**
     * Single backing store shared by the accessors, the unmarshaller (which appends parsed
     * children) and serialization; order of entries is document order.
     */
    protected ListImpl resultMaps = new ListImpl(new ArrayList());

    /**
     * Copies into a presized typed array, so callers get a snapshot and writing into it does not
     * change the list.
     */
    public ResultMap[] getResultMap() {
        return ((ResultMap[]) resultMaps.toArray(new ResultMap[resultMaps.size()]));
    }

    public ResultMap getResultMap(int idx) {
        return ((ResultMap) resultMaps.get(idx));
    }

    public int getResultMapLength() {
        return resultMaps.size();
    }

    /**
     * Clears first, so a null array throws only after existing entries are gone; duplicate
     * references are kept as separate entries.
     */
    public void setResultMap(ResultMap[] values) {
        resultMaps.clear();
        int len = values.length;
        for (int i = 0; (i<len); i++) {
            resultMaps.add(values[i]);
        }
    }

    /**
     * Replaces in place and passes back whatever the list's set returns; an index outside
     * 0..size-1 is left to the list to reject.
     */
    public ResultMap setResultMap(int idx, ResultMap value) {
        return ((ResultMap) resultMaps.set(idx, value));
    }

    /**
     * A fresh unmarshaller per call, bound to this instance, so parsed result maps are appended to
     * this object's list.
     */
    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new ResultInterpretationImpl.Unmarshaller(this, context);
    }

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return ResultInterpretation.class;
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Field state starts at 0 and moves 0 → 1 → 2 → 0 for each result-map element, so any number
     * of them can follow one another.
     */
    public static class Unmarshaller extends com.sun.xml.bind.unmarshaller.ContentHandlerEx {

        final ResultInterpretationImpl resultInterpretation;

        public Unmarshaller(ResultInterpretationImpl o, UnmarshallingContext context) {
            super(context, "---");
            resultInterpretation = o;
        }

        protected UnmarshallableObject owner() {
            return resultInterpretation;
        }

        // Enters a result-map element and consumes its first known attribute
        private void goto1()
            throws UnreportedException
        {
            // State is set before attributes are examined, so the attribute events that follow are
            // matched against state 1.
            state = 1;
            int idx = context.getAttribute("", "value");
            if ((idx >= 0)) {
                context.consumeAttribute(idx);
                return ;
            }
            // Tried only when no value attribute exists; if neither is present, state stays 1 and
            // the child is spawned when the element closes.
            idx = context.getAttribute("", "accepted");
            if ((idx >= 0)) {
                context.consumeAttribute(idx);
                return ;
            }
        }

        public void enterElement(String ___uri, String ___local, Attributes __atts)
            throws UnreportedException
        {
            switch (state) {
                case 0:
                    if (((("" == ___uri)&&("result-map" == ___local)))) {
                        // Attributes are pushed so goto1 and the spawned child can look them up;
                        // they are popped again in state 2 on leaving result-map.
                        context.pushAttributes(__atts);
                        goto1();
                    } else {
                        // Any other element in state 0 is not ours, so control returns to the
                        // parent handler with the same event.
                        revertToParentFromEnterElement(___uri, ___local, __atts);
                    }
                    break;
                default:
                    super.enterElement(___uri, ___local, __atts);
                    break;
            }
        }

        public void leaveElement(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case 0:
                    revertToParentFromLeaveElement(___uri, ___local);
                    break;
                case 1:
                    if (((("" == ___uri)&&("result-map" == ___local)))) {
                        // Covers a result-map with neither known attribute: the child is created
                        // on the closing tag and resumes this handler at state 2.
                        resultInterpretation.resultMaps.add(((ResultMapImpl) spawnChildFromLeaveElement((ResultMapImpl.class), 2, ___uri, ___local)));
                    } else {
                        super.leaveElement(___uri, ___local);
                    }
                    break;
                case 2:
                    if (((("" == ___uri)&&("result-map" == ___local)))) {
                        // Balances the push made on entry, then returns to state 0 ready for the
                        // next result-map or for the parent.
                        context.popAttributes();
                        state = 0;
                    } else {
                        super.leaveElement(___uri, ___local);
                    }
                    break;
                default:
                    super.leaveElement(___uri, ___local);
                    break;
            }
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case 0:
                    revertToParentFromEnterAttribute(___uri, ___local);
                    break;
                case 1:
                    if (((("" == ___uri)&&("accepted" == ___local)))) {
                        // Either known attribute starts a ResultMapImpl child that parses the
                        // element; when it finishes, leaveChild moves this handler to state 2.
                        resultInterpretation.resultMaps.add(((ResultMapImpl) spawnChildFromEnterAttribute((ResultMapImpl.class), 2, ___uri, ___local)));
                    } else {
                        if (((("" == ___uri)&&("value" == ___local)))) {
                            resultInterpretation.resultMaps.add(((ResultMapImpl) spawnChildFromEnterAttribute((ResultMapImpl.class), 2, ___uri, ___local)));
                        } else {
                            super.enterAttribute(___uri, ___local);
                        }
                    }
                    break;
                default:
                    super.enterAttribute(___uri, ___local);
                    break;
            }
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case 0:
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    break;
                default:
                    super.leaveAttribute(___uri, ___local);
                    break;
            }
        }

        public void text(String value)
            throws UnreportedException
        {
            try {
                // Only state 0 reacts to text; text in states 1 and 2 is dropped because the
                // switch has no other case.
                switch (state) {
                    case 0:
                        revertToParentFromText(value);
                        break;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        public void leaveChild(int nextState)
            throws UnreportedException
        {
            // Only next state 2 is known here, because every child spawned by this handler is
            // given 2 as its return state.
            switch (nextState) {
                case 2:
                    state = 2;
                    break;
                default:
                    super.leaveChild(nextState);
                    break;
            }
        }

    }

    /**
     * Each pass handles one entry and advances index by one. Example with two plain maps: each
     * gets its own result-map wrapper, attributes first, then body.
     */
    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        int index = 0;
        int length = resultMaps.size();
        while ((index!= length)) {
            // An entry that is itself an Element writes its own tag, so it is not wrapped.
            if ((resultMaps.get(index) instanceof Element)) {
                context.childAsElements(((XMLSerializable)(resultMaps.get(index++))));
            } else {
                context.startElement("", "result-map");
                // attIdx and index point at the same entry; attributes must be written and closed
                // before the child's elements.
                int attIdx = index;
                context.childAsAttributes(((XMLSerializable)(resultMaps.get(attIdx++))));
                context.endAttributes();
                context.childAsElements(((XMLSerializable)(resultMaps.get(index++))));
                context.endElement();
            }
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int index = 0;
        int length = resultMaps.size();
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
        int index = 0;
        int length = resultMaps.size();
    }

    public Class getPrimaryInterface() {
        return ResultInterpretation.class;
    }

    private final static Grammar schemaFragment;

    /**
     * Builds a validator from the static schemaFragment.
     */
    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    static {
        schemaFragment = null; // only validation reads it
    }


}
