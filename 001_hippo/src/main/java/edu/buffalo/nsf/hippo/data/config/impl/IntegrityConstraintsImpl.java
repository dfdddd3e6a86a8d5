/*
 * Holds an ordered list of denial constraints, writes them out as XML content and rebuilds them
 * from SAX-style callbacks through the nested Unmarshaller. The serializer walks the list and
 * writes each entry that is an Element as it stands. It wraps every other entry in an unqualified
 * "integrity-constraint" element. The Unmarshaller is a small state machine: state 0 waits for
 * "integrity-constraint", state 1 waits for a "binding" or "definition" child, which a
 * DenialConstraintImpl handler reads before returning control in state 2, and state 2 waits for
 * the closing tag. In state 0, events that do not match are handed back to the parent handler.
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

import edu.buffalo.nsf.hippo.data.config.DenialConstraint;
import edu.buffalo.nsf.hippo.data.config.IntegrityConstraints;

import java.util.ArrayList;

import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class IntegrityConstraintsImpl implements IntegrityConstraints, UnmarshallableObject, XMLSerializable, ValidatableObject {


    /**
     * Entries are kept in document order. The constructor creates this list, so the getters and
     * the serializer can use it without a null check.
     */
    protected ListImpl _IntegrityConstraint;
    private final static Grammar schemaFragment;

    private static final Class PRIMARY_INTERFACE_CLASS() {
        return IntegrityConstraints.class;
    }

    /**
     * The returned array is typed as DenialConstraint[] because toArray receives an array of that
     * type sized to the list.
     */
    public DenialConstraint[] getIntegrityConstraint() {
        return ((DenialConstraint[]) _IntegrityConstraint.toArray(new DenialConstraint[_IntegrityConstraint.size()]));
    }

    public DenialConstraint getIntegrityConstraint(int idx) {
        return ((DenialConstraint) _IntegrityConstraint.get(idx));
    }

    public int getIntegrityConstraintLength() {
        return _IntegrityConstraint.size();
    }

    /**
     * The list is cleared before the loop, so the result holds exactly the given values in array
     * order, and an empty array leaves no constraints.
     */
    public void setIntegrityConstraint(DenialConstraint[] values) {
        _IntegrityConstraint.clear();
        int len = values.length;
        for (int i = 0; (i<len); i++) {
            _IntegrityConstraint.add(values[i]);
        }
    }

    /**
     * Replaces one entry in place and passes back, cast to DenialConstraint, whatever the list's
     * set returns.
     */
    public DenialConstraint setIntegrityConstraint(int idx, DenialConstraint value) {
        return ((DenialConstraint) _IntegrityConstraint.set(idx, value));
    }

    public IntegrityConstraintsImpl() {
        super();
        _IntegrityConstraint = new ListImpl(new ArrayList());
    }

    public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
        return new IntegrityConstraintsImpl.Unmarshaller(this, context);
    }

    public Class getPrimaryInterfaceClass() {
        return (IntegrityConstraintsImpl.PRIMARY_INTERFACE_CLASS());
    }

    public void serializeElements(XMLSerializer context)
        throws SAXException
    {
        // The length is read once before the loop, and each branch advances the index exactly once
        // inside its get call, so the loop ends after visiting every entry.
        int idx_IntegrityConstraint = 0;
        int len_IntegrityConstraint = _IntegrityConstraint.size();

        while (idx_IntegrityConstraint != len_IntegrityConstraint) {
            XMLSerializable o;
            // An entry that is an Element brings its own tag, so only its content is emitted and
            // no wrapper is added.
            if ((_IntegrityConstraint.get(idx_IntegrityConstraint) instanceof Element)) {
                context.childAsElements(((XMLSerializable) _IntegrityConstraint.get(idx_IntegrityConstraint++)));
            } else {
                // For two entries where only the first is an Element, the output is the first
                // entry's content followed by <integrity-constraint> around the second. The second
                // entry's attributes must go out before endAttributes closes the start tag, and
                // its children come after.
                context.startElement("", "integrity-constraint");
                o = (XMLSerializable) _IntegrityConstraint.get(idx_IntegrityConstraint++);
                context.childAsAttributes(o);
                context.endAttributes();
                context.childAsElements(o);
                context.endElement();
            }
        }
    }

    public void serializeAttributes(XMLSerializer context)
        throws SAXException
    {
        int idx_IntegrityConstraint = 0;
        int len_IntegrityConstraint = _IntegrityConstraint.size();
    }

    public void serializeAttributeBodies(XMLSerializer context)
        throws SAXException
    {
        int idx_IntegrityConstraint = 0;
        int len_IntegrityConstraint = _IntegrityConstraint.size();
    }

    public Class getPrimaryInterface() {
        return IntegrityConstraints.class;
    }

    public DocumentDeclaration createRawValidator() {
        return new REDocumentDeclaration(schemaFragment);
    }

    static {
        schemaFragment = null; // only validation reads it
    }

    /**
     * Each IntegrityConstraintsImpl gets its own handler from getUnmarshaller. The handler fills
     * that object's list directly through outer while the context feeds it events.
     */
    public static class Unmarshaller
        extends ContentHandlerEx
    {

        final IntegrityConstraintsImpl outer;

        public Unmarshaller(IntegrityConstraintsImpl o, UnmarshallingContext c) {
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
                    // The empty URI matches only elements with no namespace.
                    if (("" == ___uri)&&("integrity-constraint" == ___local)) {
                        // These attributes are popped again when the matching end tag arrives in
                        // state 2, which keeps the context's attribute stack balanced.
                        context.pushAttributes(__atts);
                        state = 1;
                        return ;
                    }
                    revertToParentFromEnterElement(___uri, ___local, __atts);
                    return ;
                case  1 :
                    // Either child name starts a DenialConstraintImpl handler. The object it fills
                    // is added to the list at once, and the 2 passed here is the state that
                    // leaveChild restores when that handler finishes.
                    if (("" == ___uri)&&("binding" == ___local)) {
                        outer._IntegrityConstraint.add(((DenialConstraintImpl) spawnChildFromEnterElement(DenialConstraintImpl.class, 2, ___uri, ___local, __atts)));
                        return ;
                    }
                    if (("" == ___uri)&&("definition" == ___local)) {
                        outer._IntegrityConstraint.add(((DenialConstraintImpl) spawnChildFromEnterElement(DenialConstraintImpl.class, 2, ___uri, ___local, __atts)));
                        return ;
                    }
                    break;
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
                // Only the closing "integrity-constraint" is accepted here. Returning to state 0
                // lets a following sibling start another constraint or lets the parent take over.
                case  2 :
                    if (("" == ___uri)&&("integrity-constraint" == ___local)) {
                        context.popAttributes();
                        state = 0;
                        return ;
                    }
                    break;
            }
            super.leaveElement(___uri, ___local);
        }

        public void enterAttribute(String ___uri, String ___local)
            throws UnreportedException
        {
            switch (state) {
                case  0 :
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
            }
            super.leaveAttribute(___uri, ___local);
        }

        /**
         * Text in state 0 belongs to the parent. In states 1 and 2 no case matches, so the text is
         * dropped. A RuntimeException raised while handling it goes to
         * handleUnexpectedTextException.
         */
        public void text(String value)
            throws UnreportedException
        {
            try {
                switch (state) {
                    case  0 :
                        revertToParentFromText(value);
                        return ;
                }
            } catch (RuntimeException e) {
                handleUnexpectedTextException(value, e);
            }
        }

        /**
         * A finished child handler reports the state to resume in. Here 2 is the only value
         * handled, and any other value goes to the base class.
         */
        public void leaveChild(int nextState)
            throws UnreportedException
        {
            switch (nextState) {
                case  2 :
                    state = 2;
                    return ;
            }
            super.leaveChild(nextState);
        }
    }
}
