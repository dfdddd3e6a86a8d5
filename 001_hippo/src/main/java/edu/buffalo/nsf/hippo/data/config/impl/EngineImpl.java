/*
 * Maps an engine configuration element to an object in both directions: six string attributes plus
 * two child objects. Reading goes through the nested Unmarshaller, a state machine driven by
 * enter/leave/text callbacks. It stores attribute values as they arrive, then expects a
 * prover-factory element followed by a result-interpretation element, each parsed by a spawned
 * child handler that resumes this one through leaveChild. Writing goes through serializeAttributes
 * and serializeElements, which emit the same unqualified names the unmarshaller matches. The
 * getters, setters, unmarshaller and serializers all read and write the same protected fields.
 */
package edu.buffalo.nsf.hippo.data.config.impl;

public class EngineImpl implements edu.buffalo.nsf.hippo.data.config.Engine, com.sun.xml.bind.unmarshaller.UnmarshallableObject, com.sun.xml.bind.serializer.XMLSerializable, com.sun.xml.bind.validator.ValidatableObject {

    /**
     * Child object for the prover-factory element, filled in by a spawned ProverFactoryImpl
     * handler during unmarshalling.
     */
    protected edu.buffalo.nsf.hippo.data.config.ProverFactory _ProverFactory;
    /**
     * The six String fields hold attribute text exactly as read; null means the attribute was
     * absent, and serializeAttributes then leaves it out.
     */
    protected java.lang.String _ShellOperatorName;
    /**
     * Child object for the result-interpretation element, filled in by a spawned
     * ResultInterpretationImpl handler.
     */
    protected edu.buffalo.nsf.hippo.data.config.ResultInterpretation _ResultInterpretation;
    protected java.lang.String _CoreSuffix;
    protected java.lang.String _CoreOperatorName;
    protected java.lang.String _TranslatorName;
    protected java.lang.String _Name;
    protected java.lang.String _EnvelopeOperatorName;
    /**
     * Grammar handed to createRawValidator; it is assigned once, in the static initializer below.
     */
    private final static com.sun.msv.grammar.Grammar schemaFragment;
    static {
        schemaFragment = null; // only validation reads it
    }

    /**
     * State map: 0 is the home state, where engine attributes and the first child element are
     * accepted. Each even state from 6 to 16 waits for one attribute's text, and the odd state
     * after it waits for that attribute to end. States 1 and 2 cover prover-factory, and 3 to 5
     * cover result-interpretation. Unmatched input in state 0 goes back to the parent handler; in
     * any other state it goes to the superclass.
     */
    static public class Unmarshaller
        extends com.sun.xml.bind.unmarshaller.ContentHandlerEx
    {

        /**
         * The handler writes every parsed value straight into the given owner's fields, so the
         * owner is filled in place.
         */
        public Unmarshaller(edu.buffalo.nsf.hippo.data.config.impl.EngineImpl owner, com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
            super(context, "------------------");
            this.engine = owner;
        }

        /**
         * Returns the engine being filled, the same object passed to the constructor.
         */
        protected com.sun.xml.bind.unmarshaller.UnmarshallableObject owner() {
            return engine;
        }

        public void enterElement(String ___uri, String ___local, org.xml.sax.Attributes __atts)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch (state) {
                case  0 :
                    // Names are compared with ==, so a match needs the very same String instance
                    // as the literal, as interned strings are; an equal but distinct string takes
                    // the else branch.
                    if ((("prover-factory" == ___local)&&("" == ___uri))) {
                        // The element's attributes are pushed so goto1 can look up the factory's
                        // name attribute; they are popped again when prover-factory closes in
                        // state 2.
                        context.pushAttributes(__atts);
                        goto1();
                    } else {
                        // Any other element in state 0 is not part of this engine, so it is handed
                        // back to the parent handler.
                        revertToParentFromEnterElement(___uri, ___local, __atts);
                    }
                    return            ;
                case  3 :
                    // State 3 is reached only after prover-factory has closed, so
                    // result-interpretation must come after it.
                    if ((("result-interpretation" == ___local)&&("" == ___uri))) {
                        context.pushAttributes(__atts);
                        state = 4;
                    } else {
                        super.enterElement(___uri, ___local, __atts);
                    }
                    return            ;
                case  4 :
                    if ((("result-map" == ___local)&&("" == ___uri))) {
                        // The result-map content is parsed by a new ResultInterpretationImpl
                        // handler; 5 is the state this handler resumes in once that child reports
                        // back through leaveChild.
                        engine._ResultInterpretation = ((edu.buffalo.nsf.hippo.data.config.impl.ResultInterpretationImpl) spawnChildFromEnterElement((edu.buffalo.nsf.hippo.data.config.impl.ResultInterpretationImpl.class), 5, ___uri, ___local, __atts));
                    } else {
                        super.enterElement(___uri, ___local, __atts);
                    }
                    return            ;
                default:
                    super.enterElement(___uri, ___local, __atts);
                    return;
            }
        }

        public void leaveElement(String ___uri, String ___local)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            switch (state) {
                case  0 :
                    // In state 0 an end tag is not one of this handler's children, so the parent
                    // handler gets it.
                    revertToParentFromLeaveElement(___uri, ___local);
                    return ;
                case  1 :
                    if ((("prover-factory" == ___local)&&("" == ___uri))) {
                        // Reaching the prover-factory end tag still in state 1 means no name
                        // attribute started the child, so the ProverFactoryImpl handler is spawned
                        // here from the end tag, with resume state 2.
                        engine._ProverFactory = ((edu.buffalo.nsf.hippo.data.config.impl.ProverFactoryImpl) spawnChildFromLeaveElement((edu.buffalo.nsf.hippo.data.config.impl.ProverFactoryImpl.class), 2, ___uri, ___local));
                    } else {
                        super.leaveElement(___uri, ___local);
                    }
                    return ;
                case  2 :
                    if ((("prover-factory" == ___local)&&("" == ___uri))) {
                        // Balances the pushAttributes done when prover-factory opened.
                        context.popAttributes();
                        state = 3;
                    } else {
                        super.leaveElement(___uri, ___local);
                    }
                    return ;
                case  4 :
                    if ((("result-interpretation" == ___local)&&("" == ___uri))) {
                        // Same fallback as for prover-factory: a result-interpretation with no
                        // result-map child still gets its ResultInterpretationImpl handler,
                        // spawned here from the end tag.
                        engine._ResultInterpretation = ((edu.buffalo.nsf.hippo.data.config.impl.ResultInterpretationImpl) spawnChildFromLeaveElement((edu.buffalo.nsf.hippo.data.config.impl.ResultInterpretationImpl.class), 5, ___uri, ___local));
                    } else {
                        super.leaveElement(___uri, ___local);
                    }
                    return ;
                case  5 :
                    if ((("result-interpretation" == ___local)&&("" == ___uri))) {
                        context.popAttributes();
                        // The engine's children are complete; goto0 returns to state 0 and looks
                        // for engine attributes still pending.
                        goto0();
                    } else {
                        super.leaveElement(___uri, ___local);
                    }
                    return ;
                default:
                    super.leaveElement(___uri, ___local);
                    return;
            }
        }

        public void enterAttribute(String ___uri, String ___local)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            // Example: entering core-suffix in state 0 moves to state 10, text then stores the
            // value into _CoreSuffix and moves to 11, and leaving core-suffix in state 11 calls
            // goto0 to return to 0.
            switch (state) {
                case  0 :
                    if ((("core-suffix" == ___local)&&("" == ___uri))) {
                        state = 10;
                    } else {
                        if ((("core-operator-name" == ___local)&&("" == ___uri))) {
                            state = 14;
                        } else {
                            if ((("shell-operator-name" == ___local)&&("" == ___uri))) {
                                state = 8;
                            } else {
                                if ((("envelope-operator-name" == ___local)&&("" == ___uri))) {
                                    state = 6;
                                } else {
                                    if ((("name" == ___local)&&("" == ___uri))) {
                                        state = 16;
                                    } else {
                                        if ((("translator-name" == ___local)&&("" == ___uri))) {
                                            state = 12;
                                        } else {
                                            // An unknown attribute in state 0 is handed to the
                                            // parent handler; this early return skips the shared
                                            // return below.
                                            revertToParentFromEnterAttribute(___uri, ___local);
                                            return ;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return ;
                case  1 :
                    if ((("name" == ___local)&&("" == ___uri))) {
                        // In state 1 a name attribute belongs to the prover-factory element, so
                        // the factory's own handler is spawned to read it, resuming this one in
                        // state 2.
                        engine._ProverFactory = ((edu.buffalo.nsf.hippo.data.config.impl.ProverFactoryImpl) spawnChildFromEnterAttribute((edu.buffalo.nsf.hippo.data.config.impl.ProverFactoryImpl.class), 2, ___uri, ___local));
                    } else {
                        super.enterAttribute(___uri, ___local);
                    }
                    return ;
                default:
                    super.enterAttribute(___uri, ___local);
                    return;
            }
        }

        public void leaveAttribute(String ___uri, String ___local)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            // Each odd state accepts only the end of the attribute whose text was just read; any
            // other name goes to the superclass.
            switch (state) {
                case  0 :
                    revertToParentFromLeaveAttribute(___uri, ___local);
                    return ;
                case  7 :
                    if ((("envelope-operator-name" == ___local)&&("" == ___uri))) {
                        goto0();
                    } else {
                        super.leaveAttribute(___uri, ___local);
                    }
                    return ;
                case  9 :
                    if ((("shell-operator-name" == ___local)&&("" == ___uri))) {
                        goto0();
                    } else {
                        super.leaveAttribute(___uri, ___local);
                    }
                    return ;
                case  11 :
                    if ((("core-suffix" == ___local)&&("" == ___uri))) {
                        goto0();
                    } else {
                        super.leaveAttribute(___uri, ___local);
                    }
                    return ;
                case  13 :
                    if ((("translator-name" == ___local)&&("" == ___uri))) {
                        goto0();
                    } else {
                        super.leaveAttribute(___uri, ___local);
                    }
                    return ;
                case  15 :
                    if ((("core-operator-name" == ___local)&&("" == ___uri))) {
                        goto0();
                    } else {
                        super.leaveAttribute(___uri, ___local);
                    }
                    return ;
                case  17 :
                    if ((("name" == ___local)&&("" == ___uri))) {
                        goto0();
                    } else {
                        super.leaveAttribute(___uri, ___local);
                    }
                    return ;
                default:
                    super.leaveAttribute(___uri, ___local);
                    return;
            }
        }

        public void text(String value)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            // Each even state stores the text into its field without conversion and moves to the
            // following odd state, so a second text callback for the same attribute falls to the
            // default branch.
            try {
                switch (state) {
                    case  0 :
                        revertToParentFromText(value);
                        return ;
                    case  6 :
                        try {
                            // The value is a String and is stored as is; the catch only routes an
                            // exception to handleParseConversionException.
                            engine._EnvelopeOperatorName = value;
                        } catch (java.lang.Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 7;
                        return ;
                    case  8 :
                        try {
                            engine._ShellOperatorName = value;
                        } catch (java.lang.Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 9;
                        return ;
                    case  10 :
                        try {
                            engine._CoreSuffix = value;
                        } catch (java.lang.Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 11;
                        return ;
                    case  12 :
                        try {
                            engine._TranslatorName = value;
                        } catch (java.lang.Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 13;
                        return ;
                    case  14 :
                        try {
                            engine._CoreOperatorName = value;
                        } catch (java.lang.Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 15;
                        return ;
                    case  16 :
                        try {
                            engine._Name = value;
                        } catch (java.lang.Exception e) {
                            handleParseConversionException(e);
                        }
                        state = 17;
                        return ;
                    default:
                        // Text that arrives in any state not listed above is ignored.
                        return;
                }
            } catch (RuntimeException e) {
                // A RuntimeException from any branch is reported together with the text that
                // caused it.
                handleUnexpectedTextException(value, e);
            }
        }

        public void leaveChild(int nextState)
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            // A finished child handler passes back the state given when it was spawned; 2 and 5
            // are the only ones this handler uses, and any other value goes to the superclass.
            switch (nextState) {
                case  2 :
                    state = 2;
                    break;
                case  5 :
                    state = 5;
                    break;
                default:
                    super.leaveChild(nextState);
                    break;
            }
        }

        /**
         * Target object whose fields the callbacks above fill in.
         */
        final edu.buffalo.nsf.hippo.data.config.impl.EngineImpl engine;

        /**
         * Resets to state 0, then asks the context to consume at most one pending engine
         * attribute: the first of the six that getAttribute finds, since a negative index means
         * absent. The next pending attribute is looked for on the next call to goto0, which each
         * attribute-end branch makes.
         */
        private void goto0()
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            state = 0;
            // This order only decides which pending attribute is consumed first; it need not match
            // the order of the tests in enterAttribute.
            int idx = context.getAttribute("", "core-suffix");
            if (idx >= 0) {
                context.consumeAttribute(idx);
            } else {
                idx = context.getAttribute("", "name");
                if (idx >= 0) {
                    context.consumeAttribute(idx);
                } else {
                    idx = context.getAttribute("", "shell-operator-name");
                    if (idx >= 0) {
                        context.consumeAttribute(idx);
                    } else {
                        idx = context.getAttribute("", "envelope-operator-name");
                        if (idx >= 0) {
                            context.consumeAttribute(idx);
                        } else {
                            idx = context.getAttribute("", "translator-name");
                            if (idx >= 0) {
                                context.consumeAttribute(idx);
                            } else {
                                idx = context.getAttribute("", "core-operator-name");
                                if (idx >= 0) {
                                    context.consumeAttribute(idx);
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Moves to state 1 and consumes the prover-factory name attribute if present; when it is
         * absent, the factory child is spawned later from the end tag instead.
         */
        private void goto1()
            throws com.sun.xml.bind.unmarshaller.UnreportedException
        {
            state = 1;
            int idx = context.getAttribute("", "name");
            if (idx >= 0) {
                context.consumeAttribute(idx);
            }
        }

    }

    public edu.buffalo.nsf.hippo.data.config.ProverFactory getProverFactory() {
        return _ProverFactory;
    }

    /**
     * Setters take any value, null included, with no checks; a null child field changes what
     * serializeElements writes.
     */
    public void setProverFactory(edu.buffalo.nsf.hippo.data.config.ProverFactory value) {
        _ProverFactory = value;
    }

    public java.lang.String getShellOperatorName() {
        return _ShellOperatorName;
    }

    public void setShellOperatorName(java.lang.String value) {
        _ShellOperatorName = value;
    }

    public edu.buffalo.nsf.hippo.data.config.ResultInterpretation getResultInterpretation() {
        return _ResultInterpretation;
    }

    public void setResultInterpretation(edu.buffalo.nsf.hippo.data.config.ResultInterpretation value) {
        _ResultInterpretation = value;
    }

    public java.lang.String getCoreSuffix() {
        return _CoreSuffix;
    }

    public void setCoreSuffix(java.lang.String value) {
        _CoreSuffix = value;
    }

    public java.lang.String getCoreOperatorName() {
        return _CoreOperatorName;
    }

    public void setCoreOperatorName(java.lang.String value) {
        _CoreOperatorName = value;
    }

    public java.lang.String getTranslatorName() {
        return _TranslatorName;
    }

    public void setTranslatorName(java.lang.String value) {
        _TranslatorName = value;
    }

    public java.lang.String getName() {
        return _Name;
    }

    public void setName(java.lang.String value) {
        _Name = value;
    }

    public java.lang.String getEnvelopeOperatorName() {
        return _EnvelopeOperatorName;
    }

    public void setEnvelopeOperatorName(java.lang.String value) {
        _EnvelopeOperatorName = value;
    }

    /**
     * Each call returns a new handler bound to this object, so unmarshalling overwrites this
     * instance's fields.
     */
    public com.sun.xml.bind.unmarshaller.ContentHandlerEx getUnmarshaller(com.sun.xml.bind.unmarshaller.UnmarshallingContext context) {
        return new edu.buffalo.nsf.hippo.data.config.impl.EngineImpl.Unmarshaller(this, context);
    }

    /**
     * Returns the same class as getPrimaryInterface, through the private helper below.
     */
    public java.lang.Class getPrimaryInterfaceClass() {
        return PRIMARY_INTERFACE_CLASS();
    }

    /**
     * Children are written only when both ResultInterpretation and ProverFactory are non-null; if
     * either is null, no child element is written. Prover-factory comes first and
     * result-interpretation second, the order the unmarshaller's states 0 to 5 require.
     */
    public void serializeElements(com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        if (_ResultInterpretation!= null) {
            if (_ProverFactory!= null) {
                // A child that is itself a javax.xml.bind.Element writes its own tag, so only its
                // content is emitted. Otherwise the code opens a prover-factory wrapper, writes
                // the child's attributes, closes the attribute list and then writes its elements.
                if ((_ProverFactory) instanceof javax.xml.bind.Element) {
                    context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable)(_ProverFactory)));
                } else {
                    context.startElement("", "prover-factory");
                    context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable)(_ProverFactory)));
                    context.endAttributes();
                    context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable)(_ProverFactory)));
                    context.endElement();
                }
                // Same wrapping rule as above, applied to the result-interpretation child.
                if ((_ResultInterpretation) instanceof javax.xml.bind.Element) {
                    context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable)(_ResultInterpretation)));
                } else {
                    context.startElement("", "result-interpretation");
                    context.childAsAttributes(((com.sun.xml.bind.serializer.XMLSerializable)(_ResultInterpretation)));
                    context.endAttributes();
                    context.childAsElements(((com.sun.xml.bind.serializer.XMLSerializable)(_ResultInterpretation)));
                    context.endElement();
                }
            }
        }
    }

    /**
     * Each non-null field becomes one unqualified attribute, in this fixed order. If writing the
     * text fails, the exception goes to handlePrintConversionException and endAttribute is still
     * called, so the attribute is always closed.
     */
    public void serializeAttributes(com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
        if (_CoreSuffix!= null) {
            context.startAttribute("", "core-suffix");
            try {
                context.text(_CoreSuffix);
            } catch (java.lang.Exception e) {
                com.sun.xml.bind.marshaller.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_Name!= null) {
            context.startAttribute("", "name");
            try {
                context.text(_Name);
            } catch (java.lang.Exception e) {
                com.sun.xml.bind.marshaller.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_ShellOperatorName!= null) {
            context.startAttribute("", "shell-operator-name");
            try {
                context.text(_ShellOperatorName);
            } catch (java.lang.Exception e) {
                com.sun.xml.bind.marshaller.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_EnvelopeOperatorName!= null) {
            context.startAttribute("", "envelope-operator-name");
            try {
                context.text(_EnvelopeOperatorName);
            } catch (java.lang.Exception e) {
                com.sun.xml.bind.marshaller.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_TranslatorName!= null) {
            context.startAttribute("", "translator-name");
            try {
                context.text(_TranslatorName);
            } catch (java.lang.Exception e) {
                com.sun.xml.bind.marshaller.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
        if (_CoreOperatorName!= null) {
            context.startAttribute("", "core-operator-name");
            try {
                context.text(_CoreOperatorName);
            } catch (java.lang.Exception e) {
                com.sun.xml.bind.marshaller.Util.handlePrintConversionException(this, e, context);
            }
            context.endAttribute();
        }
    }

    /**
     * The engine element carries no text body of its own, so there is nothing to write.
     */
    public void serializeAttributeBodies(com.sun.xml.bind.serializer.XMLSerializer context)
        throws org.xml.sax.SAXException
    {
    }

    /**
     * Engine.class is the interface this implementation is registered under.
     */
    public java.lang.Class getPrimaryInterface() {
        return edu.buffalo.nsf.hippo.data.config.Engine.class;
    }

    /**
     * Wraps the class's grammar field in a regular-expression-based document declaration for
     * validation.
     */
    public com.sun.msv.verifier.DocumentDeclaration createRawValidator() {
        return new com.sun.msv.verifier.regexp.REDocumentDeclaration(schemaFragment);
    }

    /**
     * Gives the class for getPrimaryInterfaceClass, the same one getPrimaryInterface returns.
     */
    private final static Class PRIMARY_INTERFACE_CLASS() {
        return edu.buffalo.nsf.hippo.data.config.Engine.class;
    }

}
