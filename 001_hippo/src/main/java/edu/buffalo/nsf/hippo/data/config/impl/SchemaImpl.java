/*
 * Maps a sequence of relation entries to and from XML: accessors read and write the ordered list
 * in _Relation, serializeElements writes each entry out, and the nested Unmarshaller fills the
 * same list from SAX-style events. Reading is a state machine: a relation element moves to state
 * 1, a child RelationImpl is spawned from either a name attribute or a field element, its
 * completion moves to state 2, closing the relation moves to state 3, and from state 3 a further
 * relation element starts over while anything else returns control to the parent handler.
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

import edu.buffalo.nsf.hippo.data.config.Relation;
import edu.buffalo.nsf.hippo.data.config.Schema;

import java.util.ArrayList;

import javax.xml.bind.Element;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SchemaImpl implements Schema, UnmarshallableObject, XMLSerializable, ValidatableObject {

	/**
	 * Ordered store shared by the accessors, serializeElements and the Unmarshaller;
	 * serializeElements casts every entry to XMLSerializable.
	 */
	protected ListImpl _Relation = new ListImpl(new ArrayList());

	public SchemaImpl() {
		super();
	}

	/**
	 * Copies into an array sized to the current count, so an empty list yields a zero-length
	 * array.
	 */
	public Relation[] getRelation() {
		return ((Relation[]) _Relation.toArray(new Relation[_Relation.size()]));
	}

	public Relation getRelation(int idx) {
		return ((Relation) _Relation.get(idx));
	}

	public int getRelationLength() {
		return _Relation.size();
	}

	/**
	 * The list is cleared before values.length is read, so a null array throws after the old
	 * entries are already gone.
	 */
	public void setRelation(Relation[] values) {
		_Relation.clear();
		int len = values.length;
		for (int i = 0; (i < len); i++) {
			_Relation.add(values[i]);
		}
	}

	/**
	 * Replaces the entry in place and hands back the one it displaced.
	 */
	public Relation setRelation(int idx, Relation value) {
		return ((Relation) _Relation.set(idx, value));
	}

	public ContentHandlerEx getUnmarshaller(UnmarshallingContext context) {
		return (new SchemaImpl.Unmarshaller(this, context));
	}

	private static final Class PRIMARY_INTERFACE_CLASS() {
		return (edu.buffalo.nsf.hippo.data.config.Schema.class);
	}

	public Class getPrimaryInterfaceClass() {
		return (PRIMARY_INTERFACE_CLASS());
	}

	/**
	 * Walks the list once, so with two entries where only the second is an Element, the output is
	 * a relation element wrapping entry 0, then entry 1 written as its own element.
	 */
	public void serializeElements(XMLSerializer context) throws SAXException {
		int index = 0;
		int size = _Relation.size();
		do {
			if ((index == size)) {
				break;
			}

			// An Element entry writes its own enclosing tag, so no relation wrapper is added for
			// it.
			if ((_Relation.get(index) instanceof Element)) {
				context.childAsElements(((XMLSerializable) _Relation.get(index++)));
			} else {
				context.startElement("", "relation");
				// i and index start equal, so attributes and child elements are both taken from
				// the same entry, and only index advances the loop.
				int i = index;
				// add attributes
				context.childAsAttributes(((XMLSerializable) _Relation.get(i++)));
				context.endAttributes();
				// output elements
				context.childAsElements(((XMLSerializable) _Relation.get(index++)));
				// end of this element
				context.endElement();
			}
		} while (true);
	}

	public void serializeAttributes(XMLSerializer context) throws SAXException {
		int index = 0;
		_Relation.size();
	}

	public void serializeAttributeBodies(XMLSerializer context) throws SAXException {
		int index = 0;
		_Relation.size();
	}

	public Class getPrimaryInterface() {
		return Schema.class;
	}

	private static final Grammar schemaFragment = null; // only validation reads it

	public DocumentDeclaration createRawValidator() {
		return (new REDocumentDeclaration(schemaFragment));
	}

	/**
	 * Tracks progress in state, going from 0 to 1 to 2 to 3 for each relation and looping back
	 * from 3 to 1 when more relation elements follow.
	 */
	public static class Unmarshaller extends ContentHandlerEx {

		public Unmarshaller(SchemaImpl schema, UnmarshallingContext context) {
			super(context, "----");
			this.schema = schema;
		}

		protected UnmarshallableObject owner() {
			return (schema);
		}

		public void enterElement(String ___uri, String ___local, Attributes __atts) throws UnreportedException {
			switch (state) {
			// State 3 means one relation is complete; another relation element repeats the cycle,
			// anything else ends this handler's part.
			case (3):
				if (("" == ___uri) && ("relation" == ___local)) {
					context.pushAttributes(__atts);
					goto1();
					return;
				}
				revertToParentFromEnterElement(___uri, ___local, __atts);
				return;
			case (1):
				// Spawns the child with return state 2, which comes back through leaveChild once
				// the child finishes.
				if (("" == ___uri) && ("field" == ___local)) {
					schema._Relation.add(((RelationImpl) spawnChildFromEnterElement(RelationImpl.class, 2,
							___uri, ___local, __atts)));
					return;
				}
				break;
			case (0):
				if (("" == ___uri) && ("relation" == ___local)) {
					context.pushAttributes(__atts);
					goto1();
					return;
				}
				break;
			}
			super.enterElement(___uri, ___local, __atts);
		}

		public void leaveElement(String ___uri, String ___local) throws UnreportedException {
			switch (state) {
			case (2):
				// Pops the attributes pushed when this relation element was entered, keeping the
				// context's attribute stack balanced.
				if (("" == ___uri) && ("relation" == ___local)) {
					context.popAttributes();
					state = 3;
					return;
				}
				break;
			case (3):
				revertToParentFromLeaveElement(___uri, ___local);
				return;
			}
			super.leaveElement(___uri, ___local);
		}

		public void enterAttribute(String ___uri, String ___local) throws UnreportedException {
			switch (state) {
			case (1):
				// A name attribute also starts a RelationImpl child, so an entry can begin from
				// the attribute instead of a field element.
				if (("" == ___uri) && ("name" == ___local)) {
					schema._Relation.add(((RelationImpl) spawnChildFromEnterAttribute(RelationImpl.class, 2,
							___uri, ___local)));
					return;
				}
				break;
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
		 * Text only matters in state 3, where it is passed to the parent; a RuntimeException from
		 * that path goes to handleUnexpectedTextException.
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
		 * Return state 2 is the only one this handler expects from a spawned RelationImpl; other
		 * values go to the superclass.
		 */
		public void leaveChild(int nextState) throws UnreportedException {
			switch (nextState) {
			case (2):
				state = 2;
				return;
			}
			super.leaveChild(nextState);
		}

		/**
		 * Enters state 1 and, if the pushed attributes include name, consumes it at once so the
		 * relation's child is started from that attribute.
		 */
		private void goto1() throws UnreportedException {
			state = 1;
			int idx = context.getAttribute("", "name");
			if ((idx >= 0)) {
				context.consumeAttribute(idx);
				return;
			}
		}

		final SchemaImpl schema;
	}

}
