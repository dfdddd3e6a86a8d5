/*
 * Binds the xml-configuration root element over the content inherited from ConfigImpl. Serializing
 * writes an xml-configuration tag and places the superclass's attributes and elements inside it.
 * Unmarshalling moves through states 0 to 3: the opening tag pushes its attributes, a
 * db-description element is handed to ConfigImpl.Unmarshaller working on this same object, that
 * handler's completion sets state 2, and the closing tag pops the attributes and sets state 3,
 * after which every event goes back to the parent handler.
 */
package edu.buffalo.nsf.hippo.data.config.impl;

import com.sun.msv.grammar.Grammar;
import com.sun.msv.verifier.DocumentDeclaration;
import com.sun.msv.verifier.regexp.REDocumentDeclaration;
import com.sun.xml.bind.RIElement;
import com.sun.xml.bind.serializer.XMLSerializable;
import com.sun.xml.bind.serializer.XMLSerializer;
import com.sun.xml.bind.unmarshaller.ContentHandlerEx;
import com.sun.xml.bind.unmarshaller.UnmarshallableObject;
import com.sun.xml.bind.unmarshaller.UnmarshallingContext;
import com.sun.xml.bind.unmarshaller.UnreportedException;
import com.sun.xml.bind.validator.SchemaDeserializer;
import com.sun.xml.bind.validator.ValidatableObject;

import edu.buffalo.nsf.hippo.data.config.XmlConfiguration;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XmlConfigurationImpl extends ConfigImpl implements XmlConfiguration, RIElement, UnmarshallableObject,
		XMLSerializable, ValidatableObject {

	public XmlConfigurationImpl() {
		super();
	}

	/**
	 * This empty namespace together with the local name below identifies the element this object
	 * writes and reads.
	 */
	public java.lang.String ____jaxb_ri____getNamespaceURI() {
		return "";
	}

	public java.lang.String ____jaxb_ri____getLocalName() {
		return "xml-configuration";
	}

	private static final Class PRIMARY_INTERFACE_CLASS() {
		return (edu.buffalo.nsf.hippo.data.config.XmlConfiguration.class);
	}

	public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
		return (new XmlConfigurationImpl.Unmarshaller(this, context));
	}

	public Class getPrimaryInterfaceClass() {
		return (PRIMARY_INTERFACE_CLASS());
	}

	/**
	 * Writes its own enclosing tag, putting the superclass attributes before endAttributes and the
	 * superclass elements after it.
	 */
	public void serializeElements(XMLSerializer context) throws SAXException {
		context.startElement("", "xml-configuration");
		// add attributes
		super.serializeAttributes(context);
		context.endAttributes();
		// output elements
		super.serializeElements(context);
		// end of this element
		context.endElement();
	}

	/**
	 * Left empty because the attributes are written inside serializeElements under this object's
	 * own tag.
	 */
	public void serializeAttributes(XMLSerializer context) throws SAXException {
	}

	public void serializeAttributeBodies(XMLSerializer context) throws SAXException {
	}

	public Class getPrimaryInterface() {
		return XmlConfiguration.class;
	}

	private static final Grammar schemaFragment = null; // only validation reads it

	public DocumentDeclaration createRawValidator() {
		return (new REDocumentDeclaration(schemaFragment));
	}

	/**
	 * Handles only the outer xml-configuration tag and delegates everything between its start and
	 * end to the superclass's unmarshaller.
	 */
	public static class Unmarshaller extends ContentHandlerEx {

		public Unmarshaller(XmlConfigurationImpl xmlConfiguration, UnmarshallingContext context) {
			super(context, "----");
			this.xmlConfiguration = xmlConfiguration;
		}

		protected UnmarshallableObject owner() {
			return (xmlConfiguration);
		}

		public void enterElement(String ___uri, String ___local, Attributes __atts) throws UnreportedException {
			switch (state) {
			case (1):
				// The superclass handler fills the same xmlConfiguration object and reports return
				// state 2 through leaveChild when it is done.
				if (("" == ___uri) && ("db-description" == ___local)) {
					spawnSuperClassFromEnterElement(new ConfigImpl.Unmarshaller(xmlConfiguration, context), 2, ___uri,
							___local, __atts);
					return;
				}
				break;
			case (3):
				revertToParentFromEnterElement(___uri, ___local, __atts);
				return;
			case (0):
				if (("" == ___uri) && ("xml-configuration" == ___local)) {
					// The attributes pushed here are popped when the matching end tag is seen in
					// state 2.
					context.pushAttributes(__atts);
					state = 1;
					return;
				}
				break;
			}
			super.enterElement(___uri, ___local, __atts);
		}

		public void leaveElement(String ___uri, String ___local) throws UnreportedException {
			switch (state) {
			case (2):
				if (("" == ___uri) && ("xml-configuration" == ___local)) {
					context.popAttributes();
					state = 3;
					return;
				}
				break;
			// State 3 means the root element is closed, so end tags, attributes and text are all
			// returned to the parent handler.
			case (3):
				revertToParentFromLeaveElement(___uri, ___local);
				return;
			}
			super.leaveElement(___uri, ___local);
		}

		public void enterAttribute(String ___uri, String ___local) throws UnreportedException {
			switch (state) {
			case (3):
				revertToParentFromEnterAttribute(___uri, ___local);
				return;
			}
			super.enterAttribute(___uri, ___local);
		}

		public void leaveAttribute(String ___uri, String ___local) throws UnreportedException {
			switch (state) {
			case (3):
				revertToParentFromLeaveAttribute(___uri, ___local);
				return;
			}
			super.leaveAttribute(___uri, ___local);
		}

		/**
		 * Text is handled only in state 3; a RuntimeException raised while passing it on goes to
		 * handleUnexpectedTextException.
		 */
		public void text(String value) throws UnreportedException {
			try {
				switch (state) {
				case (3):
					revertToParentFromText(value);
					return;
				}
			} catch (RuntimeException e) {
				handleUnexpectedTextException(value, e);
			}
		}

		/**
		 * Only return state 2 from the ConfigImpl handler is expected; any other value goes to the
		 * superclass.
		 */
		public void leaveChild(int nextState) throws UnreportedException {
			switch (nextState) {
			case (2):
				state = 2;
				return;
			}
			super.leaveChild(nextState);
		}

		final XmlConfigurationImpl xmlConfiguration;
	}

}
