/*
 * Builds File handles for two repair-check documents; constructing a File neither opens nor reads
 * it.
 */
package edu.buffalo.nsf.xmlcqa.test;

import java.io.File;
import java.io.FileNotFoundException;

import javax.xml.stream.XMLStreamException;

public class RepairCheckTest {
	public static void main ( String [] arg ) throws FileNotFoundException, XMLStreamException {
		File repair_1 = new File("d:\\work\\xml\\test\\repair-check-test-1.xml");
		File repair_2 = new File("d:\\work\\xml\\test\\repair-check-test-2.xml");	}
}
