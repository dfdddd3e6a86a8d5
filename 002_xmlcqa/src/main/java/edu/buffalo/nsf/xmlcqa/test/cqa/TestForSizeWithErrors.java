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

import java.io.File;
import java.util.Arrays;
import java.util.Date;

import javax.xml.stream.XMLStreamException;

/**
 * The test to measure the time required to compute CQA on files with
 * errors as a function of xml file size.
 *
 * Outputs the table to the System.out in the following format:
 *  Nodes | Size | 0.1%  CQA | 0.01% CQA
 *
 * Nodes -- number of nodes in xml file
 * Size -- file size (MB)
 * 0.1%  CQA -- time of computation (sec) with errors in 0.1% of the nodes
 * 0.01% CQA -- time of computation (sec) with errors in 0.01% of the nodes
 */
public class TestForSizeWithErrors extends TestUtil {

   public static void main(final String[] args) throws Exception, XMLStreamException {
      String file = "d:\\work\\xml\\test\\qa.xml";

      int[] size = {10000, 20000, 30000, 40000, 50000, 60000, 70000, 80000, 90000, 100000, 110000, 120000, 130000, 140000, 150000, 160000, 170000, 180000, 190000, 200000};

      // qa reaches mgr through the StatOM wrapper, while cqa is built on mgr directly.
      OperationManager mgr = new OperationManager2(CollectionManager.ARRAY_LIST_CM);
      StatOM smgr = new StatOM(mgr);
      QueryAnswer qa = new QueryAnswer(smgr);
      CQA cqa = new CQA(mgr, 4);

      DTD dtd = simpleDTD;
      Query path = simpleQuery;

      System.out.print("  Nodes | Size | 0.1%  CQA | 0.01% CQA");

      for (int i = 0; i < size.length; i++) {
         System.out.print("\n  " + size[i] + " | ");
         // Errors in 0.1% of the pairs, e.g. 50,000 gives 50.
         int errors = size[i]/1000;
         // The same path is overwritten for every file, so each measurement reads the file
         // generated just before it.
         generateDirtySimpleFile(file, size[i], errors);
         // The size shown is that of the 0.1% file; the 0.01% file has fewer extra b elements and
         // may be slightly smaller.
         double sz = 1.0 * new File(file).length() / 1024 / 1024;
         System.out.print(" " + format(sz) + " | ");

         // A single run per measurement, so measure returns that run's time unchanged.
         double[] timing = new double[1];
         Arrays.fill(timing, 0);

         for (int k = 0; k < timing.length; k++) {
            TokenStream ts = new StAXTokenStream(file);
            smgr.init();
            System.gc();
            Date start = new Date();
            cqa.compute(ts, path, dtd);
            Date stop = new Date();
            timing[k] = diff(start, stop);
         }

         System.out.print(" " + format(measure(timing)) + " | ");

         // Errors in 0.01% of the pairs, e.g. 50,000 gives 5. Sizes below 10,000 would give 0,
         // which writes a clean file.
         errors = size[i]/10000;
         generateDirtySimpleFile(file, size[i], errors);
        Arrays.fill(timing, 0);

        for (int k = 0; k < timing.length; k++) {
           TokenStream ts = new StAXTokenStream(file);
           smgr.init();
           System.gc();
           Date start = new Date();
           cqa.compute(ts, path, dtd);
           Date stop = new Date();
           timing[k] = diff(start, stop);
        }

        System.out.print(" " + format(measure(timing)) + " | ");
      }
   }
}
