package edu.buffalo.nsf.hippo;

import edu.buffalo.nsf.hippo.data.config.Config;
import edu.buffalo.nsf.hippo.data.config.ObjectFactory;

import java.io.File;

import javax.xml.bind.JAXBException;

/**
 * The configuration held in an XML file whose root element is xml-configuration.
 */
public class XMLConfiguration extends ConfigConfiguration {

	public XMLConfiguration(String configFile) throws JAXBException {
		super(readConfig(configFile));
	}

	/** Unmarshals the file without validation. */
	public static Config readConfig(String configFile) throws JAXBException {
		return (Config) new ObjectFactory().createUnmarshaller().unmarshal(new File(configFile));
	}
}
