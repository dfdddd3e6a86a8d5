package edu.buffalo.nsf.hippo.data.config;

import javax.xml.bind.Element;

/**
 * <p>Java content interface for Dbs.
 */
public interface Dbs
    extends Element, DbsType
{
}
