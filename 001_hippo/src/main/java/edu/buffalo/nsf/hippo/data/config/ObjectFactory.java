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

    static {
        // The order of the puts does not matter, but putting the same interface twice keeps only
        // the last implementation.
        ObjectFactory.defaultImplementations.put(Relation.class, edu.buffalo.nsf.hippo.data.config.impl.RelationImpl.class);
        ObjectFactory.defaultImplementations.put(ProverFactory.class, edu.buffalo.nsf.hippo.data.config.impl.ProverFactoryImpl.class);
        ObjectFactory.defaultImplementations.put(Engines.class, edu.buffalo.nsf.hippo.data.config.impl.EnginesImpl.class);
        ObjectFactory.defaultImplementations.put(ConnectionParams.class, edu.buffalo.nsf.hippo.data.config.impl.ConnectionParamsImpl.class);
        ObjectFactory.defaultImplementations.put(Schema.class, edu.buffalo.nsf.hippo.data.config.impl.SchemaImpl.class);
        ObjectFactory.defaultImplementations.put(DbDescription.class, edu.buffalo.nsf.hippo.data.config.impl.DbDescriptionImpl.class);
        ObjectFactory.defaultImplementations.put(EngineDescription.class, edu.buffalo.nsf.hippo.data.config.impl.EngineDescriptionImpl.class);
        ObjectFactory.defaultImplementations.put(DenialConstraint.class, edu.buffalo.nsf.hippo.data.config.impl.DenialConstraintImpl.class);
        ObjectFactory.defaultImplementations.put(ResultInterpretation.class, edu.buffalo.nsf.hippo.data.config.impl.ResultInterpretationImpl.class);
        ObjectFactory.defaultImplementations.put(Bind.class, edu.buffalo.nsf.hippo.data.config.impl.BindImpl.class);
        ObjectFactory.defaultImplementations.put(Config.class, edu.buffalo.nsf.hippo.data.config.impl.ConfigImpl.class);
        ObjectFactory.defaultImplementations.put(DbsType.class, edu.buffalo.nsf.hippo.data.config.impl.DbsTypeImpl.class);
        ObjectFactory.defaultImplementations.put(Dbs.class, edu.buffalo.nsf.hippo.data.config.impl.DbsImpl.class);
        ObjectFactory.defaultImplementations.put(DataSourceParams.class, edu.buffalo.nsf.hippo.data.config.impl.DataSourceParamsImpl.class);
        ObjectFactory.defaultImplementations.put(XmlConfiguration.class, edu.buffalo.nsf.hippo.data.config.impl.XmlConfigurationImpl.class);
        ObjectFactory.defaultImplementations.put(Engine.class, edu.buffalo.nsf.hippo.data.config.impl.EngineImpl.class);
        ObjectFactory.defaultImplementations.put(ResultMap.class, edu.buffalo.nsf.hippo.data.config.impl.ResultMapImpl.class);
        ObjectFactory.defaultImplementations.put(EnginesType.class, edu.buffalo.nsf.hippo.data.config.impl.EnginesTypeImpl.class);
        ObjectFactory.defaultImplementations.put(IntegrityConstraints.class, edu.buffalo.nsf.hippo.data.config.impl.IntegrityConstraintsImpl.class);
        ObjectFactory.defaultImplementations.put(Field.class, edu.buffalo.nsf.hippo.data.config.impl.FieldImpl.class);
    }

    public ObjectFactory() {
        // The grammar supplies the interface-to-implementation map and the root elements this
        // context works from. A new GrammarInfoImpl is built per ObjectFactory, but it only reads
        // the shared static map.
        super(new GrammarInfoImpl());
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
        return ((Relation) newInstance(Relation.class));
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
        return ((ProverFactory) newInstance(ProverFactory.class));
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
        return ((Engines) newInstance(Engines.class));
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
        return ((ConnectionParams) newInstance(ConnectionParams.class));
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
        return ((Schema) newInstance(Schema.class));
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
        return ((DbDescription) newInstance(DbDescription.class));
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
        return ((EngineDescription) newInstance(EngineDescription.class));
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
        return ((DenialConstraint) newInstance(DenialConstraint.class));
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
        return ((ResultInterpretation) newInstance(ResultInterpretation.class));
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
        return ((Bind) newInstance(Bind.class));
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
        return ((Config) newInstance(Config.class));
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
        return ((DbsType) newInstance(DbsType.class));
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
        return ((Dbs) newInstance(Dbs.class));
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
        return ((DataSourceParams) newInstance(DataSourceParams.class));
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
        return ((XmlConfiguration) newInstance(XmlConfiguration.class));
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
        return ((Engine) newInstance(Engine.class));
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
        return ((ResultMap) newInstance(ResultMap.class));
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
        return ((EnginesType) newInstance(EnginesType.class));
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
        return ((IntegrityConstraints) newInstance(IntegrityConstraints.class));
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
        return ((Field) newInstance(Field.class));
    }

    /**
     * Describes the schema to the base context. Only three elements can be document roots: dbs,
     * xml-configuration and engines, all in the empty namespace.
     */
    static private class GrammarInfoImpl
        extends GrammarInfo
    {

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
                return (edu.buffalo.nsf.hippo.data.config.impl.DbsImpl.class);
            } else {
                if ((("" == uri)&&("xml-configuration" == local))) {
                    return (edu.buffalo.nsf.hippo.data.config.impl.XmlConfigurationImpl.class);
                } else {
                    if ((("" == uri)&&("engines" == local))) {
                        return (edu.buffalo.nsf.hippo.data.config.impl.EnginesImpl.class);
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
