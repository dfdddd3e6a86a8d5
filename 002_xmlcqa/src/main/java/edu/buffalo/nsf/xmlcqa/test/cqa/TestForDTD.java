/*
 * Measures how CQA run time grows as the DTD gets more complex, with the document held at 10000
 * nodes. For each of twenty levels it builds a DTD with generateSimpleDTD and regenerates the
 * clean file. It then prints the state count of the automaton that defines element c, times five
 * CQA runs of simpleQuery, each on a new token stream, and prints their combined value.
 */
package edu.buffalo.nsf.xmlcqa.test.cqa;

import edu.buffalo.nsf.xmlcqa.data.dtd.DTD;
import edu.buffalo.nsf.xmlcqa.data.dtd.NDFA;
import edu.buffalo.nsf.xmlcqa.data.query.Query;
import edu.buffalo.nsf.xmlcqa.data.stream.StAXTokenStream;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenStream;
import edu.buffalo.nsf.xmlcqa.graph.CQA;
import edu.buffalo.nsf.xmlcqa.tree.CollectionManager;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager2;
import edu.buffalo.nsf.xmlcqa.tree.StatOM;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The purpose of this test is to compare the run-time 
 * when the complexity
 * of the regular expressions in the dtd increases.
 */
public class TestForDTD extends TestUtil {
	public static void main(String[] args) throws Throwable{
		String file = "d:\\work\\xml\\test\\qa.xml";
		int[] dtdsize = new int[]{
			1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20			
		    };
				
		int size = 10000;
		OperationManager mgr = new OperationManager2(
				CollectionManager.ARRAY_LIST_CM
		);
		final StatOM smgr = new StatOM(mgr);
		
		CQA cqa = new CQA(mgr,4);
		Query path = simpleQuery;
		
		System.out.print("  STATE COUNT | CQA ");
		for(int i = 0 ; i < dtdsize.length;i++){
			Map defs = new HashMap(3);
			defs.put(a, NDFA.EPSILON);
			defs.put(b, NDFA.EPSILON);
			
			// The level runs from 1 to 20; the printed state count of c's definition shows how
			// complex the generated DTD actually is.
			DTD dtd = new TestForDTD().generateSimpleDTD(dtdsize[i]);	
			generateCleanSimpleFile(file,size);
			System.out.print(
					"\n  "+dtd.getDefinition(c).getStateCount()+
					" | ");
			
			double[] timing = new double[5];
			Arrays.fill(timing, 0.0);
			// Every slot of the timing array is written once per level, so the table holds exactly
			// five measurements for each row.
			for(int k = 0; k < timing.length;k++){
				TokenStream ts = new StAXTokenStream(file);			
				smgr.init();
				
				System.gc();
				Date start = new Date();
				// size() is called on the result inside the timed span, so the measured time
				// covers both computing the answer and sizing it.
				cqa.compute(ts,path,dtd).size();
				Date stop = new Date();
				timing[k] = TestUtil.diff(start, stop);
			}
			System.out.print(" "+TestUtil.format(TestUtil.measure(timing)) + " | ");
			
			
		}
	}
}
