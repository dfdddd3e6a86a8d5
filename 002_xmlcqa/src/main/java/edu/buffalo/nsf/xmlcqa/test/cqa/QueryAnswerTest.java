/*
 * Benchmarks plain query answering with two collection managers, the bare array-list manager and
 * the same manager wrapped in FreezingCM, over generated clean files of growing node counts. For
 * each size the file is regenerated and its size printed in megabytes. Then each QueryAnswer runs
 * five times, each run on its own token stream, and the five timings are combined by
 * TestUtil.measure. Each row ends with the second time divided by the first, so a value above one
 * means the freezing variant was slower.
 */
package edu.buffalo.nsf.xmlcqa.test.cqa;

import edu.buffalo.nsf.xmlcqa.data.query.Query;
import edu.buffalo.nsf.xmlcqa.data.stream.StAXTokenStream;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenStream;
import edu.buffalo.nsf.xmlcqa.tree.CollectionManager;
import edu.buffalo.nsf.xmlcqa.tree.FreezingCM;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager2;
import edu.buffalo.nsf.xmlcqa.tree.QueryAnswer;

import java.io.File;
import java.util.Date;

/**
 * 
 * Compare different {@link CollectionManager} types for a test file over various size
 * of the document. 
 * 
 * The main purpose of this test is to compare different 
 * {@link CollectionManager} when 
 * applied to {@link QueryAnswer} procedure. The results are printed out in 
 * standard out.   
 */
public class QueryAnswerTest extends TestUtil {
	public static void main(String[] args)  throws Exception{
		String file = "d:\\work\\xml\\test\\qa.xml";
		int[] size = new int[]{
				10000,20000,30000,40000,50000,60000,70000,80000,90000,100000,
				110000, 120000, 130000, 140000, 150000,
				160000, 170000, 180000, 190000, 200000
				};
		
		OperationManager mgr1 = new OperationManager2(
		        CollectionManager.ARRAY_LIST_CM
		        );

		OperationManager mgr2 = new OperationManager2(
			new FreezingCM(CollectionManager.ARRAY_LIST_CM)
		);
		
		QueryAnswer qa1 = new QueryAnswer(mgr1);
		QueryAnswer qa2 = new QueryAnswer(mgr2);
		Query path = simpleQuery;
		System.out.print(" NODES | "
				+" SIZE | "
				+"QA1 | QA2 | QA2/QA1"	
				);
		
		for(int i = 0 ; i < size.length;i++){
			TestUtil.generateCleanSimpleFile(file, size[i]);
			System.out.print("\n "+size[i]+" |");
		
			// The integer division truncates to whole kilobytes first, then dividing by 1024.
			// makes a double; a 1,572,864-byte file gives 1536 and then 1.5.
			final double fsize =
				new File(file).length()/1024/1024.;
			
			System.out.print(TestUtil.format(fsize)+" |");
			
			double timing[] = new double[5];
			double tqa1, tqa2;
			// Each run reads the file from its start on a new StAXTokenStream. System.gc() is
			// called before the start timestamp, so that collection is not counted in the run's
			// time.
			for(int j = 0 ; j < timing.length;j++){
				System.gc();
				TokenStream ts = new StAXTokenStream(file);
				Date start = new Date();
				qa1.compute(ts, path);
				Date stop = new Date();
				timing[j] = TestUtil.diff(start, stop);
			}
			System.out.print(" "+TestUtil.format(tqa1=TestUtil.measure(timing))+" | ");
			// The timing array is reused for the second manager; every slot is overwritten, so it
			// needs no reset.
			for(int j = 0 ; j < timing.length;j++){
				System.gc();
				TokenStream ts = new StAXTokenStream(file);
				Date start = new Date();
				qa2.compute(ts, path);
				Date stop = new Date();
				timing[j] = TestUtil.diff(start, stop);
			}
			System.out.print(" "+TestUtil.format(tqa2=TestUtil.measure(timing))+" | ");
			System.out.print(" "+TestUtil.format(tqa2/tqa1)+" | ");
		}
	}
	
}
