/*
 * JAXB binding of the dbs element, which adds only the element wrapper around the content handled
 * by DbsTypeImpl. Serialization opens dbs, writes the superclass attributes, ends the attribute
 * list, then writes the superclass elements. The nested Unmarshaller recognizes the dbs start tag
 * and hands a db-description child to a DbsTypeImpl unmarshaller working on the same object. It
 * returns control to its parent once the matching end tag is seen.
 */
package edu.buffalo.nsf.hippo.data.config.impl;

public class DbsImpl
    extends edu.buffalo.nsf.hippo.data.config.impl.DbsTypeImpl
    implements edu.buffalo.nsf.hippo.data.config.Dbs, com.sun.xml.bind.RIElement, com.sun.xml.bind.unmarshaller.UnmarshallableObject, com.sun.xml.bind.serializer.XMLSerializable, com.sun.xml.bind.validator.ValidatableObject
{

    private final static com.sun.msv.grammar.Grammar schemaFragment = null; // only validation reads it

    public java.lang.String ____jaxb_ri____getNamespaceURI() {
        // The element is in no namespace; its local name is dbs.
        return "";
    }

    public java.lang.String ____jaxb_ri____getLocalName() {
        return "dbs";
    }

    private final static Class PRIMARY_INTERFACE_CLASS() {
        return edu.buffalo.nsf.hippo.data.config.Dbs.class;
    }

    public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
        return new DbsImpl.Unmarshaller(this, context);
    }

    public Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    public void serializeElements(com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        context.startElement("", "dbs");
        // The superclass attributes are written before endAttributes, and the child content after
        // it.
        super.serializeAttributes(context);
        context.endAttributes();
        super.serializeElements(context);
        context.endElement();
    }

    public void serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        // This wrapper has no attributes of its own; the inherited ones are written from
        // serializeElements.
        ;
    }

    public void serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    public Class getPrimaryInterface() {
        return edu.buffalo.nsf.hippo.data.config.Dbs.class;
    }

    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    public static class Unmarshaller
        extends com.sun.xml.bind.unmarshaller.ContentHandlerEx
    {


        public Unmarshaller(edu.buffalo.nsf.hippo.data.config.impl.DbsImpl target, com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
            super(context, "----");
            // The object being filled; the superclass unmarshaller spawned later receives it too.
            outer = target;
        }

        protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner() {
            return outer;
        }

        public void enterElement(final String ___uri, final String ___local, final org.xml.sax.Attributes __atts)
            throws com.sun.xml.bind.unmarshaller.UnreportedException {
            // States: 0 before dbs, 1 inside dbs awaiting its content, 2 after the content, 3
            // after the end tag.
            switch (this.state) {
                case  1 :
                    // Only a db-description child starts the content; the superclass unmarshaller
                    // runs on the same object, and leaveChild moves this handler to state 2 when
                    // it finishes.
                    if (("" == ___uri)&&("db-description" == ___local)) {
                        // the content is handled by the super class unmarshaller
                        this.spawnSuperClassFromEnterElement(new DbsTypeImpl.Unmarshaller(this.outer, this.context), 2, ___uri, ___local, __atts);
                        return;
                    }
                    break;
                case  0 :
                    if (("" == ___uri)&&("dbs" == ___local)) {
                        // The dbs attributes are pushed so that the child handlers can consume
                        // them; they are popped at the end tag.
                        this.context.pushAttributes(__atts);
                        this.state = 1;
                        return;
                    }
                    break;
                case  3 :
                    // Once dbs is closed, any further event belongs to the parent handler.
                    this.revertToParentFromEnterElement(___uri, ___local, __atts);
                    return;
            }
            // Events that fit no state, such as a different element in state 0, go to the default
            // handling.
            super.enterElement(___uri, ___local, __atts);
        }

        public void leaveElement(final String ___uri, final String ___local)
            throws com.sun.xml.bind.unmarshaller.UnreportedException {
            switch (this.state) {
                case  2 :
                    if (("" == ___uri)&&("dbs" == ___local)) {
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

        public void enterAttribute(final String ___uri, final String ___local)
            throws com.sun.xml.bind.unmarshaller.UnreportedException {
            switch (this.state) {
                // Attributes in states 0 to 2 take the default handling.
                case  3 :
                    this.revertToParentFromEnterAttribute(___uri, ___local);
                    return;
                default:
                    super.enterAttribute(___uri, ___local);
                    break;
            }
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

        public void text(final java.lang.String $value)
            throws com.sun.xml.bind.unmarshaller.UnreportedException {
            try {
                // Text in states 0 to 2 is ignored, since only state 3 has a case.
                switch (this.state) {
                    case  3 :
                        this.revertToParentFromText($value);
                        return;
                }
            } catch (java.lang.RuntimeException e) {
                // Only the hand-back in state 3 can raise here; its runtime failure is reported as
                // unexpected text.
                handleUnexpectedTextException($value, e);
            }
        }

        public void leaveChild(int nextState)
            throws com.sun.xml.bind.unmarshaller.UnreportedException {
            // Only a child finishing into state 2 is accepted; any other next state goes to the
            // default handling.
            switch (nextState) {
                case  2 :
                    this.state = 2;
                    return;
                default:
                    super.leaveChild(nextState);
                    break;
            }
        }

        final edu.buffalo.nsf.hippo.data.config.impl.DbsImpl outer;

    }

}
