/*
 * Asks a root TreeNode twice for child 1 with matching text tokens and prints whether the two
 * results compare equal.
 */
package edu.buffalo.nsf.xmlcqa.test;

import edu.buffalo.nsf.xmlcqa.data.stream.Token;
import edu.buffalo.nsf.xmlcqa.tree.TreeNode;

public class TreeNodeTest {
	public static void main(String[] args) {
		TreeNode r = new TreeNode ( Token.createText("") );
		TreeNode c1 = r.getChild ( 1, Token.createText("") );
		TreeNode c2 = r.getChild ( 1, Token.createText("") );
		System.out.println ( "Result:"+c1.equals( c2 ) );
	}
}
