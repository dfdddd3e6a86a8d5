/*
 * Prints, one after the other, the plain query answer and the consistent query answer of
 * simpleQuery over the same generated 100-node clean file, the second checked against simpleDTD.
 * QueryAnswer uses OperationManager2 over the array-list manager, while CQA uses OperationManager4
 * over a LazyCloneCM wrapper of that manager.
 */
package edu.buffalo.nsf.xmlcqa.test.cqa;

import edu.buffalo.nsf.xmlcqa.data.dtd.DTD;
import edu.buffalo.nsf.xmlcqa.data.query.Query;
import edu.buffalo.nsf.xmlcqa.data.stream.StAXTokenStream;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenStream;
import edu.buffalo.nsf.xmlcqa.graph.CQA;
import edu.buffalo.nsf.xmlcqa.tree.CollectionManager;
import edu.buffalo.nsf.xmlcqa.tree.LazyCloneCM;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager2;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager4;
import edu.buffalo.nsf.xmlcqa.tree.QueryAnswer;

/**
 * Comparing QA and sound QA. 
 * This test prints the results of QA and CQA on the same file.
 *
 */
public class QueryAnsweringTest extends TestUtil {
	public static void main(String[] args) throws Throwable{
		String file = "d:\\work\\xml\\test\\qa.xml";
		OperationManager mgr = new OperationManager2(
				CollectionManager.ARRAY_LIST_CM
		);
		CollectionManager lazyCM = new LazyCloneCM(CollectionManager.ARRAY_LIST_CM);
		
		OperationManager mgr2 = new OperationManager4(lazyCM);
		
		QueryAnswer qa = new QueryAnswer(mgr);
		CQA cqa = new CQA(mgr2,4);
		Query path = simpleQuery;
		DTD dtd = simpleDTD;
		generateCleanSimpleFile(file,100);
		TokenStream ts = new StAXTokenStream(file);
		System.out.println(qa.compute(ts, path));
		// A second stream is opened on the same file so that CQA reads it from the beginning on
		// its own stream.
		ts = new StAXTokenStream(file);
		System.out.println(cqa.compute(ts, path, dtd));
		
	}
}
