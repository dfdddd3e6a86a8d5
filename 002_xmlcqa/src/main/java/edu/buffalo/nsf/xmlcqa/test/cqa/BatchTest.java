package edu.buffalo.nsf.xmlcqa.test.cqa;

/**
 * This is a simple batch test. 
 * 
 * This runs {@link TestForErrors}
 *
 */
public class BatchTest {
	public static void main(String[] args) throws Throwable {
		TestForErrors.main(args);
		// TestForErrors leaves its last table row without a newline; this line ends it.
		System.out.println("");
	}
}
