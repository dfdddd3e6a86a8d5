/*
 * Times one consistent query answering run of simpleQuery against simpleDTD over a file that is
 * read, not generated, so it must already exist at the path given. The operation manager's
 * collection managers nest, each wrapper taking the next as its inner manager: LazyCloneCM over
 * HashCutCM over the array-list manager.
 */
package edu.buffalo.nsf.xmlcqa.test.cqa;

import edu.buffalo.nsf.xmlcqa.data.stream.StAXTokenStream;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenStream;
import edu.buffalo.nsf.xmlcqa.graph.CQA;
import edu.buffalo.nsf.xmlcqa.tree.CollectionManager;
import edu.buffalo.nsf.xmlcqa.tree.HashCutCM;
import edu.buffalo.nsf.xmlcqa.tree.LazyCloneCM;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager2;
import edu.buffalo.nsf.xmlcqa.tree.QueryAnswer;

import java.util.Date;

/**
 * This class is used to profile certain queries and functionality.
 */
public class Profiler extends TestUtil {
	public static void main(String[] args) throws Throwable{
		String file = "d:\\work\\xml\\test\\qa.xml";
		OperationManager mgr = new OperationManager2(
				new LazyCloneCM(
						new HashCutCM(
								CollectionManager.ARRAY_LIST_CM
						)
				)
		);
		QueryAnswer qa = new QueryAnswer(mgr);
		CQA cqa = new CQA(mgr,4);
		
		// The stream is opened before the start timestamp, so opening the file falls outside the
		// timed span that is printed at the end.
		TokenStream ts = new StAXTokenStream(file);
		Date start = new Date();
		cqa.compute(ts, simpleQuery, simpleDTD);
		Date stop = new Date();
		System.out.print("done");
		System.out.print("done: " + TestUtil.format(TestUtil.diff(start, stop)));
	}

}
