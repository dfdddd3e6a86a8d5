/*
 * Measures how QA and CQA run times grow with query length on a generated 100000-node file. For
 * each n from 0 to 40 it builds a query of n+2 steps, then times five QueryAnswer runs and five
 * CQA runs, each on a new token stream. It prints each combined time with the manager's string
 * form, then the ratio CQA:QA. Both algorithms share one OperationManager2 over the array-list
 * manager, and the file is regenerated on every row.
 */
package edu.buffalo.nsf.xmlcqa.test.cqa;

import edu.buffalo.nsf.xmlcqa.data.query.Axis;
import edu.buffalo.nsf.xmlcqa.data.query.FilterExpr;
import edu.buffalo.nsf.xmlcqa.data.query.NodeTest;
import edu.buffalo.nsf.xmlcqa.data.query.Query;
import edu.buffalo.nsf.xmlcqa.data.stream.StAXTokenStream;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenStream;
import edu.buffalo.nsf.xmlcqa.graph.CQA;
import edu.buffalo.nsf.xmlcqa.test.Test;
import edu.buffalo.nsf.xmlcqa.tree.CollectionManager;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager2;
import edu.buffalo.nsf.xmlcqa.tree.QueryAnswer;
import edu.buffalo.nsf.xmlcqa.tree.StatOM;

import java.util.Arrays;
import java.util.Date;

/**
 * The purpose of this test is to compare the running 
 * time when the complexity of queries increase. 
 */
public class TestForQuery extends Test {
	
	public static void main(String[] args) throws Exception{
		String file = "d:\\work\\xml\\test\\qa.xml";
		int[] qlength = new int[]{				
				0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,
				21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,
				38,39,40
			};
		int size = 100000;
		OperationManager mgr = new OperationManager2(
		        CollectionManager.ARRAY_LIST_CM
		);
		new StatOM(mgr);		
		QueryAnswer qa = new QueryAnswer(mgr);
		CQA cqa = new CQA(mgr,4);
		System.out.print("  Query  |  QA  | CQA | CQA:QA");
		for(int i = 0 ; i < qlength.length;i++){
			generateFile(file, size);
			// The printed length counts the two fixed leading steps, so n = 3 prints 5.
			System.out.print("\n  "+(qlength[i]+2)+" | ");
			// Step 0 takes the LEFT axis with a tag filter on a, step 1 a CHILD step with STAR,
			// and each further step a CHILD_TR step with STAR; for n = 2 the steps are LEFT a,
			// CHILD *, CHILD_TR *, CHILD_TR *.
			Query.Step[] steps = new Query.Step[qlength[i]+2];
			steps[0]= new Query.Step(Axis.LEFT, NodeTest.NODE,FilterExpr.createTagFilter(a));
			steps[1]= new Query.Step(Axis.CHILD, NodeTest.STAR,FilterExpr.EMPTY);
			for(int j = 0 ; j < qlength[i];j++){	
				steps[j+2]= new Query.Step(Axis.CHILD_TR, NodeTest.STAR,FilterExpr.EMPTY);
			}
			Query q = new Query(steps);
			double[] timing = new double[5];
			Arrays.fill(timing, 0.0);
			for(int k = 0; k < timing.length;k++){
				System.gc();
				TokenStream ts = new StAXTokenStream(file);
				Date start = new Date();
				qa.compute(ts,q);
				Date stop = new Date();
				timing[k] = Test.diff(start, stop);
			}
			double qat = Test.measure(timing);
			System.out.print(" "+Test.format(qat)+" "+mgr+" | ");
			
			Arrays.fill(timing, 0.0);
			for(int k = 0; k < timing.length;k++){
				TokenStream ts = new StAXTokenStream(file);
				System.gc();
				Date start = new Date();
				// dtd is not declared in this class; it comes from the Test superclass, so every
				// query length is checked against the same DTD.
				cqa.compute(ts,q,dtd);
				Date stop = new Date();
				timing[k] = Test.diff(start, stop);
			}
			double cqat = Test.measure(timing);
			System.out.print(" "+Test.format(cqat)+" "+mgr+" | ");
			// A ratio above 1 means CQA took longer than QA for that query length.
			System.out.print(" "+Test.format(cqat/qat));
		}
	}
}
