package edu.buffalo.nsf.xmlcqa.test.cqa;

import edu.buffalo.nsf.xmlcqa.data.dtd.DTD;
import edu.buffalo.nsf.xmlcqa.data.query.Query;
import edu.buffalo.nsf.xmlcqa.data.stream.StAXTokenStream;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenStream;
import edu.buffalo.nsf.xmlcqa.graph.CQA;
import edu.buffalo.nsf.xmlcqa.tree.CollectionManager;
import edu.buffalo.nsf.xmlcqa.tree.FreezingCM;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager2;
import edu.buffalo.nsf.xmlcqa.tree.QueryAnswer;
import edu.buffalo.nsf.xmlcqa.tree.StatCM;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

/**
 * The test to compare:
 * 1) the time required to compute CQA and traditional query answer (aka QA)
 * 2) the space requires to compute CQA and QA
 * as a function of xml file size.
 *
 * Outputs the table to the System.out in the following format:
 *  Nodes | Size | QA | CQA | FCQA | CQA/QA | FCQA/QA | FCQA/CQA
 *
 * Nodes -- number of nodes in xml file
 * Size -- file size (MB)
 * QA -- query answer combining timing and space (timing : space)
 * CQA -- clean query answer combining timing and space (timing : space)
 * FCQA -- freeze clean query answer (timing : space)
 * CQA/QA -- ratio of timing
 * FCQA/QA -- ratio of timing
 * FCQA/CQA -- ratio of timing
 */
public class TestForSize extends TestUtil {

   public static void main(final String[] args) throws Exception {
      String file = "d:\\work\\xml\\test\\qa.xml";

      // Each entry is the number of a/b pairs written under the root c, printed as the Nodes
      // column; the file therefore holds 2*size+1 elements.
      int[] size = {170000, 180000, 190000, 200000};

      // stat1 serves both QA and plain CQA through the shared mgr, so it is reset before every
      // run; stat2 wraps a FreezingCM so the freezing run is counted apart.
      StatCM stat1 = new StatCM(CollectionManager.ARRAY_LIST_CM);
      StatCM stat2 = new StatCM(new FreezingCM(CollectionManager.ARRAY_LIST_CM));
      OperationManager mgr = new OperationManager2(stat1);
      OperationManager fmgr = new OperationManager2(stat2);

      QueryAnswer qa = new QueryAnswer(mgr);
      CQA cqa = new CQA(mgr, 10);
      CQA fcqa = new CQA(fmgr, 10);

      DTD dtd = simpleDTD;
      Query path = simpleQuery;

      System.out.print("  Nodes | Size | QA | CQA | FCQA | CQA/QA | FCQA/QA | FCQA/CQA");

      for (int i = 0; i < size.length; i++) {
         System.out.print("\n  " + size[i] + " | ");
         generateCleanSimpleFile(file, size[i]);
         // Bytes to megabytes, e.g. 3,145,728 bytes gives 3.000.
         double sz = 1.0 * new File(file).length() / 1024 / 1024;
         System.out.print(" " + format(sz) + " | \n");

         // One slot means measure returns that single run's time; only arrays longer than three
         // drop the fastest and slowest runs.
         double[] timing = new double[1];
         Arrays.fill(timing, 0);

         for (int k = 0; k < timing.length; k++) {
            // Each run reads the file from the start through a new stream.
            TokenStream ts = new StAXTokenStream(file);
            // Collect before resetting and timing, so garbage from the previous run is less likely
            // to be collected inside the timed interval.
            System.gc();
            stat1.init();
            Date start = new Date();
            qa.compute(ts, path);
            Date stop = new Date();
            timing[k] = diff(start, stop);
         }

         double tqa;

         // stat1 is printed after the loop and reset at each iteration, so it reflects only the
         // last repetition.
         System.out.print(" " + format(tqa = measure(timing)) + " : " + stat1 + " | \n");

         Arrays.fill(timing, 0);

         for (int k = 0; k < timing.length; k++) {
            TokenStream ts = new StAXTokenStream(file);
            System.gc();
            stat1.init();
            Date start = new Date();
            cqa.compute(ts, path, dtd);
            Date stop = new Date();
            timing[k] = diff(start, stop);
         }

         double tcqa;

         System.out.print(" " + format(tcqa = measure(timing)) + " : " + stat1 + " | \n");

         Arrays.fill(timing, 0);

         for (int k = 0; k < timing.length; k++) {
            TokenStream ts = new StAXTokenStream(file);
            System.gc();
            stat2.init();
            Date start = new Date();
            fcqa.compute(ts, path, dtd);
            Date stop = new Date();
            timing[k] = diff(start, stop);
         }

         double tfcqa;

         System.out.print(" " + format(tfcqa = measure(timing)) + " : " + stat2 + " | \n");

         // Double division: a QA time of 0 (diff has millisecond resolution) prints as infinity or
         // NaN rather than throwing.
         System.out.print(" " + format(tcqa / tqa) + " | ");
         System.out.print(" " + format(tfcqa / tqa) + " | ");
         System.out.print(" " + format(tfcqa / tcqa) + " | ");
      }
   }
}
