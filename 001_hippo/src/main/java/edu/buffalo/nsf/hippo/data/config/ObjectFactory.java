package edu.buffalo.nsf.hippo.data.config;

import com.sun.xml.bind.DefaultJAXBContextImpl;
import com.sun.xml.bind.GrammarInfo;

import java.util.HashMap;

import javax.xml.bind.JAXBException;
import javax.xml.bind.PropertyException;

/**
 * <p>Java content factory class.</p> 
 * 
 * <p>This class contains factory methods for creating Java content objects.</p> 
 * 
 * 
 */
public class ObjectFactory
    extends DefaultJAXBContextImpl
{

    /**
     * Maps each content interface to its implementation class. It is written only in the static
     * block below and read by GrammarInfoImpl.getDefaultImplementation. Class initialisation
     * completes before any other thread can use the class, so later unsynchronised reads see every
     * entry. Looking up a class that is not a key, such as an implementation class itself, yields
     * null.
     */
    private static HashMap defaultImplementations = new HashMap();
    /**
     * Interface and implementation classes, declared in pairs. The static block fills every one of
     * them, so none is null once ObjectFactory has finished initialising.
     */
    static Class relationClass;
    static Class relationImplClass;
    static Class proverFactoryClass;
    static Class proverFactoryImplClass;
    static Class enginesClass;
    static Class enginesImplClass;
    static Class connectionParamsClass;
    static Class connectionParamsImplClass;
    static Class schemaClass;
    static Class schemaImplClass;
    static Class dbDescriptionClass;
    static Class dbDescriptionImplClass;
    static Class engineDescriptionClass;
    static Class engineDescriptionImplClass;
    static Class denialConstraintClass;
    static Class denialConstraintImplClass;
    static Class resultInterpretationClass;
    static Class resultInterpretationImplClass;
    static Class bindClass;
    static Class bindImplClass;
    static Class configClass;
    static Class configImplClass;
    static Class dbsTypeClass;
    static Class dbsTypeImplClass;
    static Class dbsClass;
    static Class dbsImplClass;
    static Class dataSourceParamsClass;
    static Class dataSourceParamsImplClass;
    static Class xmlConfigurationClass;
    static Class xmlConfigurationImplClass;
    static Class engineClass;
    static Class engineImplClass;
    static Class resultMapClass;
    static Class resultMapImplClass;
    static Class enginesTypeClass;
    static Class enginesTypeImplClass;
    static Class integrityConstraintsClass;
    static Class integrityConstraintsImplClass;
    static Class fieldClass;
    static Class fieldImplClass;

    static {
        // Each put resolves the interface and its implementation by name. If either class cannot
        // be loaded, classForName throws NoClassDefFoundError out of this static block. Because
        // that is an Error, it propagates unwrapped, and every later use of ObjectFactory then
        // fails with NoClassDefFoundError. The order of the puts does not matter, but putting the
        // same interface twice keeps only the last implementation.
        ObjectFactory.defaultImplementations.put(relationClass = ((relationClass == null)?(relationClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.Relation")):relationClass), relationImplClass = ((relationImplClass == null)?(relationImplClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.impl.RelationImpl")):relationImplClass));
        ObjectFactory.defaultImplementations.put(proverFactoryClass = ((proverFactoryClass == null)?(proverFactoryClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.ProverFactory")):proverFactoryClass), proverFactoryImplClass = ((proverFactoryImplClass == null)?(proverFactoryImplClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.impl.ProverFactoryImpl")):proverFactoryImplClass));
        ObjectFactory.defaultImplementations.put(enginesClass = ((enginesClass == null)?(enginesClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.Engines")):enginesClass), enginesImplClass = ((enginesImplClass == null)?(enginesImplClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.impl.EnginesImpl")):enginesImplClass));
        ObjectFactory.defaultImplementations.put(connectionParamsClass = ((connectionParamsClass == null)?(connectionParamsClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.ConnectionParams")):connectionParamsClass), connectionParamsImplClass = ((connectionParamsImplClass == null)?(connectionParamsImplClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.impl.ConnectionParamsImpl")):connectionParamsImplClass));
        ObjectFactory.defaultImplementations.put(schemaClass = ((schemaClass == null)?(schemaClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.Schema")):schemaClass), schemaImplClass = ((schemaImplClass == null)?(schemaImplClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.impl.SchemaImpl")):schemaImplClass));
        ObjectFactory.defaultImplementations.put(dbDescriptionClass = ((dbDescriptionClass == null)?(dbDescriptionClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.DbDescription")):dbDescriptionClass), dbDescriptionImplClass = ((dbDescriptionImplClass == null)?(dbDescriptionImplClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.impl.DbDescriptionImpl")):dbDescriptionImplClass));
        ObjectFactory.defaultImplementations.put(engineDescriptionClass = ((engineDescriptionClass == null)?(engineDescriptionClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.EngineDescription")):engineDescriptionClass), engineDescriptionImplClass = ((engineDescriptionImplClass == null)?(engineDescriptionImplClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.impl.EngineDescriptionImpl")):engineDescriptionImplClass));
        ObjectFactory.defaultImplementations.put(denialConstraintClass = ((denialConstraintClass == null)?(denialConstraintClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.DenialConstraint")):denialConstraintClass), denialConstraintImplClass = ((denialConstraintImplClass == null)?(denialConstraintImplClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.impl.DenialConstraintImpl")):denialConstraintImplClass));
        ObjectFactory.defaultImplementations.put(resultInterpretationClass = ((resultInterpretationClass == null)?(resultInterpretationClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.ResultInterpretation")):resultInterpretationClass), resultInterpretationImplClass = ((resultInterpretationImplClass == null)?(resultInterpretationImplClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.impl.ResultInterpretationImpl")):resultInterpretationImplClass));
        ObjectFactory.defaultImplementations.put(bindClass = ((bindClass == null)?(bindClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.Bind")):bindClass), bindImplClass = ((bindImplClass == null)?(bindImplClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.impl.BindImpl")):bindImplClass));
        ObjectFactory.defaultImplementations.put(configClass = ((configClass == null)?(configClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.Config")):configClass), configImplClass = ((configImplClass == null)?(configImplClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.impl.ConfigImpl")):configImplClass));
        ObjectFactory.defaultImplementations.put(dbsTypeClass = ((dbsTypeClass == null)?(dbsTypeClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.DbsType")):dbsTypeClass), dbsTypeImplClass = ((dbsTypeImplClass == null)?(dbsTypeImplClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.impl.DbsTypeImpl")):dbsTypeImplClass));
        ObjectFactory.defaultImplementations.put(dbsClass = ((dbsClass == null)?(dbsClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.Dbs")):dbsClass), dbsImplClass = ((dbsImplClass == null)?(dbsImplClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.impl.DbsImpl")):dbsImplClass));
        ObjectFactory.defaultImplementations.put(dataSourceParamsClass = ((dataSourceParamsClass == null)?(dataSourceParamsClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.DataSourceParams")):dataSourceParamsClass), dataSourceParamsImplClass = ((dataSourceParamsImplClass == null)?(dataSourceParamsImplClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.impl.DataSourceParamsImpl")):dataSourceParamsImplClass));
        ObjectFactory.defaultImplementations.put(xmlConfigurationClass = ((xmlConfigurationClass == null)?(xmlConfigurationClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.XmlConfiguration")):xmlConfigurationClass), xmlConfigurationImplClass = ((xmlConfigurationImplClass == null)?(xmlConfigurationImplClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.impl.XmlConfigurationImpl")):xmlConfigurationImplClass));
        ObjectFactory.defaultImplementations.put(engineClass = ((engineClass == null)?(engineClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.Engine")):engineClass), engineImplClass = ((engineImplClass == null)?(engineImplClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.impl.EngineImpl")):engineImplClass));
        ObjectFactory.defaultImplementations.put(resultMapClass = ((resultMapClass == null)?(resultMapClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.ResultMap")):resultMapClass), resultMapImplClass = ((resultMapImplClass == null)?(resultMapImplClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.impl.ResultMapImpl")):resultMapImplClass));
        ObjectFactory.defaultImplementations.put(enginesTypeClass = ((enginesTypeClass == null)?(enginesTypeClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.EnginesType")):enginesTypeClass), enginesTypeImplClass = ((enginesTypeImplClass == null)?(enginesTypeImplClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.impl.EnginesTypeImpl")):enginesTypeImplClass));
        ObjectFactory.defaultImplementations.put(integrityConstraintsClass = ((integrityConstraintsClass == null)?(integrityConstraintsClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.IntegrityConstraints")):integrityConstraintsClass), integrityConstraintsImplClass = ((integrityConstraintsImplClass == null)?(integrityConstraintsImplClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.impl.IntegrityConstraintsImpl")):integrityConstraintsImplClass));
        ObjectFactory.defaultImplementations.put(fieldClass = ((fieldClass == null)?(fieldClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.Field")):fieldClass), fieldImplClass = ((fieldImplClass == null)?(fieldImplClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.impl.FieldImpl")):fieldImplClass));
    }

    public ObjectFactory() {
        // The grammar supplies the interface-to-implementation map and the root elements this
        // context works from. A new GrammarInfoImpl is built per ObjectFactory, but it only reads
        // the shared static map.
        super(new GrammarInfoImpl());
    }

    /**
     * Loads a class by name, turning a missing class into a {@link NoClassDefFoundError}.
     */
    private static Class classForName(String className) {
        try {
            // Uses the class loader of ObjectFactory, so the configuration classes must be visible
            // to that loader.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Only the message is carried over. The ClassNotFoundException is not attached as the
            // cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public Object newInstance(Class javaContentInterface)
        throws JAXBException
    {
        return super.newInstance(javaContentInterface);
    }

    public Object getProperty(String name)
        throws PropertyException
    {
        return super.getProperty(name);
    }

    public void setProperty(String name, Object value)
        throws PropertyException
    {
        super.setProperty(name, value);
    }

    /**
     * Create a new Relation object.
     *
     * @return new Relation
     * @throws JAXBException if an error was encountered while creating the new Relation object
     */
    public Relation createRelation()
        throws JAXBException
    {
        // The static block has already set relationClass, so the null branch is not taken here and
        // the cached Class is passed straight to newInstance. The same holds for every create
        // method below. The cast matches the interface passed in, so adding a type means adding a
        // field pair, a map entry and a method that use the same name.
        return ((Relation) newInstance((relationClass == null)?(relationClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.Relation")):relationClass));
    }

    /**
     * Create a new ProverFactory object.
     *
     * @return new ProverFactory
     * @throws JAXBException if an error was encountered while creating the new ProverFactory object
     */
    public ProverFactory createProverFactory()
        throws JAXBException
    {
        return ((ProverFactory) newInstance((proverFactoryClass == null)?(proverFactoryClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.ProverFactory")):proverFactoryClass));
    }

    /**
     * Create a new Engines object.
     *
     * @return new Engines
     * @throws JAXBException if an error was encountered while creating the new Engines object
     */
    public Engines createEngines()
        throws JAXBException
    {
        return ((Engines) newInstance((enginesClass == null)?(enginesClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.Engines")):enginesClass));
    }

    /**
     * Create a new ConnectionParams object.
     *
     * @return new ConnectionParams
     * @throws JAXBException if an error was encountered while creating the new ConnectionParams object
     */
    public ConnectionParams createConnectionParams()
        throws JAXBException
    {
        return ((ConnectionParams) newInstance((connectionParamsClass == null)?(connectionParamsClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.ConnectionParams")):connectionParamsClass));
    }

    /**
     * Create a new Schema object.
     *
     * @return new Schema
     * @throws JAXBException if an error was encountered while creating the new Schema object
     */
    public Schema createSchema()
        throws JAXBException
    {
        return ((Schema) newInstance((schemaClass == null)?(schemaClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.Schema")):schemaClass));
    }

    /**
     * Create a new DbDescription object.
     *
     * @return new DbDescription
     * @throws JAXBException if an error was encountered while creating the new DbDescription object
     */
    public DbDescription createDbDescription()
        throws JAXBException
    {
        return ((DbDescription) newInstance((dbDescriptionClass == null)?(dbDescriptionClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.DbDescription")):dbDescriptionClass));
    }

    /**
     * Create a new EngineDescription object.
     *
     * @return new EngineDescription
     * @throws JAXBException if an error was encountered while creating the new EngineDescription object
     */
    public EngineDescription createEngineDescription()
        throws JAXBException
    {
        return ((EngineDescription) newInstance((engineDescriptionClass == null)?(engineDescriptionClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.EngineDescription")):engineDescriptionClass));
    }

    /**
     * Create a new DenialConstraint object.
     *
     * @return new DenialConstraint
     * @throws JAXBException if an error was encountered while creating the new DenialConstraint object
     */
    public DenialConstraint createDenialConstraint()
        throws JAXBException
    {
        return ((DenialConstraint) newInstance((denialConstraintClass == null)?(denialConstraintClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.DenialConstraint")):denialConstraintClass));
    }

    /**
     * Create a new ResultInterpretation object.
     *
     * @return new ResultInterpretation
     * @throws JAXBException if an error was encountered while creating the new ResultInterpretation object
     */
    public ResultInterpretation createResultInterpretation()
        throws JAXBException
    {
        return ((ResultInterpretation) newInstance((resultInterpretationClass == null)?(resultInterpretationClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.ResultInterpretation")):resultInterpretationClass));
    }

    /**
     * Create a new Bind object.
     *
     * @return new Bind
     * @throws JAXBException if an error was encountered while creating the new Bind object
     */
    public Bind createBind()
        throws JAXBException
    {
        return ((Bind) newInstance((bindClass == null)?(bindClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.Bind")):bindClass));
    }

    /**
     * Create a new Config object.
     *
     * @return new Config
     * @throws JAXBException if an error was encountered while creating the new Config object
     */
    public Config createConfig()
        throws JAXBException
    {
        return ((Config) newInstance((configClass == null)?(configClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.Config")):configClass));
    }

    /**
     * Create a new DbsType object.
     *
     * @return new DbsType
     * @throws JAXBException if an error was encountered while creating the new DbsType object
     */
    public DbsType createDbsType()
        throws JAXBException
    {
        return ((DbsType) newInstance((dbsTypeClass == null)?(dbsTypeClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.DbsType")):dbsTypeClass));
    }

    /**
     * Create a new Dbs object.
     *
     * @return new Dbs
     * @throws JAXBException if an error was encountered while creating the new Dbs object
     */
    public Dbs createDbs()
        throws JAXBException
    {
        return ((Dbs) newInstance((dbsClass == null)?(dbsClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.Dbs")):dbsClass));
    }

    /**
     * Create a new DataSourceParams object.
     *
     * @return new DataSourceParams
     * @throws JAXBException if an error was encountered while creating the new DataSourceParams object
     */
    public DataSourceParams createDataSourceParams()
        throws JAXBException
    {
        return ((DataSourceParams) newInstance((dataSourceParamsClass == null)?(dataSourceParamsClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.DataSourceParams")):dataSourceParamsClass));
    }

    /**
     * Create a new XmlConfiguration object.
     *
     * @return new XmlConfiguration
     * @throws JAXBException if an error was encountered while creating the new XmlConfiguration object
     */
    public XmlConfiguration createXmlConfiguration()
        throws JAXBException
    {
        return ((XmlConfiguration) newInstance((xmlConfigurationClass == null)?(xmlConfigurationClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.XmlConfiguration")):xmlConfigurationClass));
    }

    /**
     * Create a new Engine object.
     *
     * @return new Engine
     * @throws JAXBException if an error was encountered while creating the new Engine object
     */
    public Engine createEngine()
        throws JAXBException
    {
        return ((Engine) newInstance((engineClass == null)?(engineClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.Engine")):engineClass));
    }

    /**
     * Create a new ResultMap object.
     *
     * @return new ResultMap
     * @throws JAXBException if an error was encountered while creating the new ResultMap object
     */
    public ResultMap createResultMap()
        throws JAXBException
    {
        return ((ResultMap) newInstance((resultMapClass == null)?(resultMapClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.ResultMap")):resultMapClass));
    }

    /**
     * Create a new EnginesType object.
     *
     * @return new EnginesType
     * @throws JAXBException if an error was encountered while creating the new EnginesType object
     */
    public EnginesType createEnginesType()
        throws JAXBException
    {
        return ((EnginesType) newInstance((enginesTypeClass == null)?(enginesTypeClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.EnginesType")):enginesTypeClass));
    }

    /**
     * Create a new IntegrityConstraints object.
     *
     * @return new IntegrityConstraints
     * @throws JAXBException if an error was encountered while creating the new IntegrityConstraints object
     */
    public IntegrityConstraints createIntegrityConstraints()
        throws JAXBException
    {
        return ((IntegrityConstraints) newInstance((integrityConstraintsClass == null)?(integrityConstraintsClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.IntegrityConstraints")):integrityConstraintsClass));
    }

    /**
     * Create a new Field object.
     *
     * @return new Field
     * @throws JAXBException if an error was encountered while creating the new Field object
     */
    public Field createField()
        throws JAXBException
    {
        return ((Field) newInstance((fieldClass == null)?(fieldClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.Field")):fieldClass));
    }

    /**
     * Describes the schema to the base context. Only three elements can be document roots: dbs,
     * xml-configuration and engines, all in the empty namespace.
     */
    static private class GrammarInfoImpl
        extends GrammarInfo
    {

        /**
         * These caches are separate from the fields of the same names on ObjectFactory. They start
         * null and are filled only the first time getRootElement matches the corresponding
         * element.
         */
        static Class dbsImplClass;
        static Class xmlConfigurationImplClass;
        static Class enginesImplClass;

        GrammarInfoImpl() {
        }

        /**
         * Returns null for any class that is not a registered content interface.
         */
        public Class getDefaultImplementation(Class javaContentInterface) {
            return ((Class) ObjectFactory.defaultImplementations.get(javaContentInterface));
        }

        /**
         * Returns the implementation class, not the interface, for a root element. An element in
         * any non-empty namespace, or with any other local name, is not a root.
         */
        public Class getRootElement(String uri, String local) {
            // Names are compared by reference with ==, not equals, so a match needs the caller to
            // pass the very same String instances as these literals (interned strings). Equal text
            // held in a distinct String object falls through to null.
            if ((("" == uri)&&("dbs" == local))) {
                // The lookup result is stored in the nested cache and returned in one expression,
                // so after the first hit the class is not loaded again.
                return (GrammarInfoImpl.dbsImplClass = ((GrammarInfoImpl.dbsImplClass == null)?(GrammarInfoImpl.dbsImplClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.impl.DbsImpl")):GrammarInfoImpl.dbsImplClass));
            } else {
                if ((("" == uri)&&("xml-configuration" == local))) {
                    return (GrammarInfoImpl.xmlConfigurationImplClass = ((GrammarInfoImpl.xmlConfigurationImplClass == null)?(GrammarInfoImpl.xmlConfigurationImplClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.impl.XmlConfigurationImpl")):GrammarInfoImpl.xmlConfigurationImplClass));
                } else {
                    if ((("" == uri)&&("engines" == local))) {
                        return (GrammarInfoImpl.enginesImplClass = ((GrammarInfoImpl.enginesImplClass == null)?(GrammarInfoImpl.enginesImplClass = ObjectFactory.classForName("edu.buffalo.nsf.hippo.data.config.impl.EnginesImpl")):GrammarInfoImpl.enginesImplClass));
                    } else {
                        // Null tells the caller that the element cannot start a document.
                        return (null);
                    }
                }
            }
        }

        /**
         * Flat list of namespace URI and local name pairs, read two at a time: ("", "dbs"), ("",
         * "xml-configuration"), ("", "engines"). It must list the same three roots that
         * getRootElement accepts, and its length must stay even.
         */
        public String[] getProbePoints() {
            return (new String[] {
"", 
"dbs", 
"", 
"xml-configuration", 
"", 
"engines"
});
        }

    }

}
