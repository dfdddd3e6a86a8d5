package edu.buffalo.nsf.hippo.data.config;

import javax.xml.bind.Element;

/**
 * <p>Java content interface for XmlConfiguration.
 */
public interface XmlConfiguration
    extends Element, Config
{
}
