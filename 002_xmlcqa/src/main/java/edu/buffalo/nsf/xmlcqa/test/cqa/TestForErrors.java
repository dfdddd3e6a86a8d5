package edu.buffalo.nsf.xmlcqa.test.cqa;

import edu.buffalo.nsf.xmlcqa.data.dtd.DTD;
import edu.buffalo.nsf.xmlcqa.data.query.Query;
import edu.buffalo.nsf.xmlcqa.data.stream.StAXTokenStream;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenStream;
import edu.buffalo.nsf.xmlcqa.graph.CQA;
import edu.buffalo.nsf.xmlcqa.tree.CollectionManager;
import edu.buffalo.nsf.xmlcqa.tree.FreezingCM;
import edu.buffalo.nsf.xmlcqa.tree.HashCutCM;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager2;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager3;
import edu.buffalo.nsf.xmlcqa.tree.QueryAnswer;
import edu.buffalo.nsf.xmlcqa.tree.StatCM;

import java.util.Arrays;
import java.util.Date;

/**
 * Comparing different {@link CollectionManager} types for a test file over different number of errors.
 * 
 * The main purpose of this test is to compare different 
 * {@link CollectionManager} when 
 * applied to {@link CQA} algorithm. 
 * The results are printed out in standard out.   
 * All the collection managers are wrapped by {@link StatCM}. 
 * 
 */
public class TestForErrors extends TestUtil {
	/**
	 * @see TestForErrors
	 */
	public static void main(String[] args) throws Exception{
		String file = "d:\\work\\xml\\test\\qa.xml";
		// Numbers of errors injected into a 100,000-node file, from 0 to 1000 in steps of 100.
		int[] errors = new int[]{
				0,100,200,300,400,500,600,700,800,900,1000
			};
		int size = 100000;
		
		final StatCM stat1 =
			new StatCM(
					CollectionManager.ARRAY_LIST_CM
					);
		final StatCM stat2 = 
			new StatCM(
					new FreezingCM(
							new HashCutCM(
							CollectionManager.ARRAY_LIST_CM
							))
					);
		final StatCM stat3 = 
			new StatCM(
					new HashCutCM(
							CollectionManager.ARRAY_LIST_CM)
							);
		
		OperationManager mgr1 = new OperationManager2(
				stat1
		);

		OperationManager mgr2 = new OperationManager2(
				stat2
		);
		
		// CQA runs on OperationManager3 over the freezing and the hash-cut stacks. stat1 sits only
		// under the QA manager.
		OperationManager mgr = new OperationManager3(stat2, stat3);
		QueryAnswer qa = new QueryAnswer(mgr1);
		// This test passes 10 to CQA, where the other tests pass 4.
		CQA cqa = new CQA(mgr,10);
		DTD dtd = simpleDTD;
		Query path = simpleQuery;
		System.out.print("  Errors | % | CQA");
		for(int i = 0 ; i < errors.length;i++){
			// Error share in percent: 500 errors in 100,000 nodes gives 0.5.
			double percent = errors[i]*100./size;
			System.out.print("\n  "+errors[i]+" | ");
			System.out.print(" "+TestUtil.format(percent)+" | ");
			generateDirtySimpleFile(file,size,errors[i]);
			// One timed run per error count, unlike the five runs in the other tests.
			double[] timing = new double[1];
			Arrays.fill(timing, 0.0);
			for(int k = 0; k < timing.length;k++){
				TokenStream ts = new StAXTokenStream(file);
				System.gc();
				Date start = new Date();
				cqa.compute(ts,path,dtd);
				Date stop = new Date();
				timing[k] = TestUtil.diff(start, stop);
			}
			System.out.print(" "+TestUtil.format(TestUtil.measure(timing)) + " | ");
		}
	}
}
