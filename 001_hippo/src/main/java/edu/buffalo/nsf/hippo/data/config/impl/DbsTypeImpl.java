/*
 * Holds the list of database descriptions from a config document and moves it between XML and
 * objects. The nested Unmarshaller walks SAX events through a small state machine and appends a
 * DbDescriptionImpl to the outer object's _DbDescription each time it spawns a child.
 * serializeElements writes the same list back, wrapping each entry in a db-description element
 * unless the entry is an Element itself. The list is the only state the two sides share, and the
 * accessors read and replace it directly.
 */
package edu.buffalo.nsf.hippo.data.config.impl;

public class DbsTypeImpl
    implements edu.buffalo.nsf.hippo.data.config.DbsType, com.sun.xml.bind.unmarshaller.UnmarshallableObject, com.sun.xml.bind.serializer.XMLSerializable, com.sun.xml.bind.validator.ValidatableObject
{

    /**
     * The descriptions in document order; the getters, the setters, the serializer and the
     * Unmarshaller all read or write this one list.
     */
    protected com.sun.xml.bind.util.ListImpl _DbDescription = new com.sun.xml.bind.util.ListImpl(new java.util.ArrayList());
    private final static com.sun.msv.grammar.Grammar schemaFragment = null; // only validation reads it

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return edu.buffalo.nsf.hippo.data.config.DbsType.class;
    }

    /**
     * Copies the entries into a new array sized to the list, so changing the array leaves the list
     * as it was.
     */
    public edu.buffalo.nsf.hippo.data.config.DbDescription[] getDbDescription() {
        return (edu.buffalo.nsf.hippo.data.config.DbDescription[]) _DbDescription.toArray(new edu.buffalo.nsf.hippo.data.config.DbDescription[_DbDescription.size()]);
    }

    public edu.buffalo.nsf.hippo.data.config.DbDescription getDbDescription(int idx) {
        return ((edu.buffalo.nsf.hippo.data.config.DbDescription) _DbDescription.get(idx));
    }

    public int getDbDescriptionLength() {
        return _DbDescription.size();
    }

    /**
     * Replaces the whole list with the array's entries, in order; a null array throws
     * NullPointerException only after clear(), so the list is left empty.
     */
    public void setDbDescription(edu.buffalo.nsf.hippo.data.config.DbDescription[] values) {
        _DbDescription.clear();
        int len = values.length;
        for (int i = 0; (i<len); i = (i+1)) {
            _DbDescription.add(values[i]);
        }
    }

    public edu.buffalo.nsf.hippo.data.config.DbDescription setDbDescription(int idx, edu.buffalo.nsf.hippo.data.config.DbDescription value) {
        return ((edu.buffalo.nsf.hippo.data.config.DbDescription) _DbDescription.set(idx, value));
    }

    public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
        return new Unmarshaller(this, context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Writes each entry once, in list order. An entry that is an Element writes its own tag; any
     * other entry gets a db-description wrapper, with its attributes written before endAttributes
     * and its content after. Two plain entries give two db-description elements in a row.
     */
    public void serializeElements(com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx1 = 0;
        int len1 = _DbDescription.size();
        while ((idx1 != len1)) {
            if ((_DbDescription.get(idx1) instanceof javax.xml.bind.Element)) {
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _DbDescription.get(idx1++)));
            } else {
                context.startElement("", "db-description");
                // A separate index reads the same entry for the attribute pass, so idx1 advances
                // only once, in the content pass below.
                int idx_0 = idx1;
                context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable) _DbDescription.get(idx_0++)));
                context.endAttributes();
                context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable) _DbDescription.get(idx1++)));
                context.endElement();
            }
        }
    }

    public void serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx0 = 0;
        int len0 = _DbDescription.size();
        ;
    }

    public void serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        int idx0 = 0;
        int len0 = _DbDescription.size();
    }

    public Class getPrimaryInterface() {
        return edu.buffalo.nsf.hippo.data.config.DbsType.class;
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    public static class Unmarshaller
        extends com.sun.xml.bind.unmarshaller.ContentHandlerEx
    {


        /**
         * Binds the handler to the object whose list it fills.
         */
        public Unmarshaller(edu.buffalo.nsf.hippo.data.config.impl.DbsTypeImpl target, com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
            super(context, "----");
            outer = target;
        }

        protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner() {
            return outer;
        }

        /**
         * State 0 or 3 accepts a db-description start tag and moves to state 1. In state 1 a
         * connection-params start tag goes to a new DbDescriptionImpl handler, which resumes this
         * one in state 2. In state 3 any other tag ends this content and goes back to the parent.
         * Anything else reaches the base class.
         */
        public void enterElement(final String ___uri, final String ___local, final org.xml.sax.Attributes __atts)
            throws com.sun.xml.bind.unmarshaller.UnreportedException {
            switch (this.state) {
                case  3 :
                    if (("" == ___uri)&&("db-description" == ___local)) {
                        this.context.pushAttributes(__atts);
                        goto1();// no other valid fragments
                        return;
                    } else {
                        this.revertToParentFromEnterElement(___uri, ___local, __atts);
                        return;
                    }
                case  1 :
                    if (("" == ___uri)&&("connection-params" == ___local)) {
                        // The spawned child object is appended to the list here, as soon as its
                        // handler is created.
                        this.outer._DbDescription.add(((edu.buffalo.nsf.hippo.data.config.impl.DbDescriptionImpl) spawnChildFromEnterElement((edu.buffalo.nsf.hippo.data.config.impl.DbDescriptionImpl.class), 2, ___uri, ___local, __atts)));
                        return;
                    }
                    break;
                case  0 :
                    if (("" == ___uri)&&("db-description" == ___local)) {
                        this.context.pushAttributes(__atts);
                        goto1();// no other valid fragments
                        return;
                    }
                    break;
            }
            super.enterElement(___uri, ___local, __atts);
        }

        /**
         * Closing db-description in state 2 pops the attributes pushed on entry and moves to state
         * 3, where a further db-description may follow. In state 3 any end tag goes back to the
         * parent.
         */
        public void leaveElement(final String ___uri, final String ___local)
            throws com.sun.xml.bind.unmarshaller.UnreportedException {
            switch (this.state) {
                case  2 :
                    if (("" == ___uri)&&("db-description" == ___local)) {
                        this.context.popAttributes();
                        this.state = 3;
                        return;
                    }
                    break;
                case  3 :
                    this.revertToParentFromLeaveElement(___uri, ___local);
                    return;
            }
            super.leaveElement(___uri, ___local);
        }

        /**
         * In state 1, an attribute with an empty namespace and an empty name also starts a
         * DbDescriptionImpl child, which resumes this handler in state 2.
         */
        public void enterAttribute(final String ___uri, final String ___local)
            throws com.sun.xml.bind.unmarshaller.UnreportedException {
            switch (this.state) {
                case  1 :
                    if (("" == ___uri)&&("" == ___local)) {
                        this.outer._DbDescription.add(((edu.buffalo.nsf.hippo.data.config.impl.DbDescriptionImpl) spawnChildFromEnterAttribute((edu.buffalo.nsf.hippo.data.config.impl.DbDescriptionImpl.class), 2, ___uri, ___local)));
                        return;
                    }
                    break;
                case  3 :
                    this.revertToParentFromEnterAttribute(___uri, ___local);
                    return;
            }
            super.enterAttribute(___uri, ___local);
        }

        public void leaveAttribute(final String ___uri, final String ___local)
            throws com.sun.xml.bind.unmarshaller.UnreportedException {
            switch (this.state) {
                case  3 :
                    this.revertToParentFromLeaveAttribute(___uri, ___local);
                    return;
                default:
                    super.leaveAttribute(___uri, ___local);
                    break;
            }
        }

        /**
         * Text is handled only in state 3, where it goes back to the parent; in other states it is
         * ignored. A RuntimeException from that hand-off goes to handleUnexpectedTextException.
         */
        public void text(final java.lang.String $value)
            throws com.sun.xml.bind.unmarshaller.UnreportedException {
            try {
                switch (this.state) {
                    case  3 :
                        this.revertToParentFromText($value);
                        return;
                }
            } catch (java.lang.RuntimeException e) {
                handleUnexpectedTextException($value, e);
            }
        }

        /**
         * A spawned child handler calls this with the state it was given. State 2 resumes after
         * the child; any other value goes to the base class.
         */
        public void leaveChild(int nextState)
            throws com.sun.xml.bind.unmarshaller.UnreportedException {
            switch (nextState) {
                case  2 :
                    this.state = 2;
                    return;
                default:
                    super.leaveChild(nextState);
                    break;
            }
        }

        /**
         * Enters state 1. If the pushed attributes hold one with an empty namespace and an empty
         * name, it is consumed.
         */
        private void goto1()
            throws com.sun.xml.bind.unmarshaller.UnreportedException {
            this.state = 1;
            int attIdx;
            attIdx = this.context.getAttribute("", "");
            if (attIdx >= 0) {
                context.consumeAttribute(attIdx);
            }
        }

        /**
         * The object being filled, which owner() returns.
         */
        final edu.buffalo.nsf.hippo.data.config.impl.DbsTypeImpl outer;

    }

}
