package edu.buffalo.nsf.hippo.data.config;

import javax.xml.bind.Element;

/**
 * <p>Java content interface for Engines.
 */
public interface Engines
    extends Element, EnginesType
{
}
