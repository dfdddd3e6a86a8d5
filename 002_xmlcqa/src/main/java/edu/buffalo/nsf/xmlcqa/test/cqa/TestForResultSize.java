/*
 * Compares QA and CQA run times on 100000-node generated text files while the third argument to
 * generateCleanTextFile, the node count times a fraction from 0 to 1, varies. For each fraction
 * the file is regenerated, and five QueryAnswer runs of textQuery and five CQA runs against
 * textDTD are timed, each on a new token stream. The two combined times and their ratio CQA:QA are
 * printed on one row, and smgr.init() is called before every run.
 */
package edu.buffalo.nsf.xmlcqa.test.cqa;

import edu.buffalo.nsf.xmlcqa.data.dtd.DTD;
import edu.buffalo.nsf.xmlcqa.data.query.Query;
import edu.buffalo.nsf.xmlcqa.data.stream.StAXTokenStream;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenStream;
import edu.buffalo.nsf.xmlcqa.graph.CQA;
import edu.buffalo.nsf.xmlcqa.tree.CollectionManager;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager2;
import edu.buffalo.nsf.xmlcqa.tree.QueryAnswer;
import edu.buffalo.nsf.xmlcqa.tree.StatOM;

import java.util.Arrays;
import java.util.Date;

/**
 * The purpose of this test is to compare the impact of
 * {@link StatOM} when the original result 
 * size is varied.   
 * See {@link TestUtil#textQuery}
 */
public class TestForResultSize extends TestUtil {
	public static void main(String[] args) throws Throwable {
		String file = "d:\\work\\xml\\test\\qa.xml";
		double[] result_size = new double[]{
		      0.,0.01,0.05,0.1,0.15,0.2,0.25,0.3,0.35,0.4,0.45,0.5,0.55,0.6,0.65,0.7,0.75,
		      0.8,0.85,0.9,0.95,1
			}; 	
		int size = 100000;
		OperationManager mgr = new OperationManager2(
		       CollectionManager.ARRAY_LIST_CM
		);
		final StatOM smgr = new StatOM(mgr);
		
		QueryAnswer qa = new QueryAnswer(mgr);
		CQA cqa = new CQA(mgr,4);
		Query path = textQuery;
		// textDTD.init() runs once, before the loop, so every fraction is checked against the same
		// DTD.
		DTD dtd = textDTD.init();
		System.out.print("  Result size (%) | QA | CQA | CQA:QA");
		for(int i = 0 ; i < result_size.length;i++){
			// The (int) cast truncates; the label is the fraction times 100 and the generator gets
			// size times the fraction, so 0.25 gives a label of 25 and a count of 25000.
			System.out.print("\n  "+(int)(result_size[i]*100)+" | ");
			double[] timing = new double[5];
			generateCleanTextFile(file, size,(int)(size*result_size[i]));
			Arrays.fill(timing, 0.0);
			double qat;
			for(int k = 0; k < timing.length;k++){
				TokenStream ts = new StAXTokenStream(file);
				smgr.init();
				System.gc();
				Date start = new Date();
				qa.compute(ts,path);
				Date stop = new Date();
				timing[k] = TestUtil.diff(start, stop);
			}
			// qat keeps QA's combined time for the ratio printed at the end of the row.
			System.out.print(" "+TestUtil.format(qat=TestUtil.measure(timing)) + " | ");
			Arrays.fill(timing, 0.0);
			double cqat;
			for(int k = 0; k < timing.length;k++){
				TokenStream ts = new StAXTokenStream(file);			
				smgr.init();
				System.gc();
				Date start = new Date();
				cqa.compute(ts,path,dtd);
				Date stop = new Date();
				timing[k] = TestUtil.diff(start, stop);
			}
			System.out.print(" "+TestUtil.format(cqat=TestUtil.measure(timing)) + " | ");
			
			// A ratio above 1 means CQA took longer than QA at this fraction; if QA's combined
			// time came out as zero, the double division gives infinity or NaN.
			System.out.print(" "+TestUtil.format(cqat/qat)+ " | ");
			
		}
	}

}
