/*
 * Compares three engines on dirty files of growing size: plain QueryAnswer, CQA over a freezing,
 * hash-cut collection manager, and a lazy-clone CQA that runs on OperationManager4. Each engine
 * has its own StatCM and StatOM pair, and both are reset before every run. Each size overwrites
 * the same file, which is then timed five times per engine. The output table lists the trimmed
 * mean times and three ratios.
 */
package edu.buffalo.nsf.xmlcqa.test.cqa;

import edu.buffalo.nsf.xmlcqa.data.dtd.DTD;
import edu.buffalo.nsf.xmlcqa.data.query.Query;
import edu.buffalo.nsf.xmlcqa.data.stream.StAXTokenStream;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenStream;
import edu.buffalo.nsf.xmlcqa.graph.CQA;
import edu.buffalo.nsf.xmlcqa.tree.CollectionManager;
import edu.buffalo.nsf.xmlcqa.tree.DummyCM;
import edu.buffalo.nsf.xmlcqa.tree.FreezingCM;
import edu.buffalo.nsf.xmlcqa.tree.HashCutCM;
import edu.buffalo.nsf.xmlcqa.tree.LazyCloneCM;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager2;
import edu.buffalo.nsf.xmlcqa.tree.OperationManager4;
import edu.buffalo.nsf.xmlcqa.tree.QueryAnswer;
import edu.buffalo.nsf.xmlcqa.tree.StatCM;
import edu.buffalo.nsf.xmlcqa.tree.StatOM;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

import javax.xml.stream.XMLStreamException;

public class VariousTest extends TestUtil {

   public static void main(String[] args) throws IOException, FileNotFoundException, XMLStreamException {
      String file = "d:\\work\\xml\\test\\qa.xml";

      int[] size = {10000, 20000, 30000, 40000, 50000, 60000, 70000, 80000, 90000, 100000, 110000, 120000, 130000, 140000, 150000, 160000, 170000, 180000, 190000, 200000};

      StatCM stat1 = new StatCM(new DummyCM(CollectionManager.ARRAY_LIST_CM));
      StatCM stat2 = new StatCM(new DummyCM(new FreezingCM(new HashCutCM(CollectionManager.ARRAY_LIST_CM))));
      StatCM stat3 = new StatCM(new DummyCM(new LazyCloneCM(new HashCutCM(CollectionManager.ARRAY_LIST_CM))));

      StatOM mgr1 = new StatOM(new OperationManager2(stat1));
      StatOM mgr2 = new StatOM(new OperationManager2(stat2));
      StatOM mgr3 = new StatOM(new OperationManager4(stat3));

      QueryAnswer qa = new QueryAnswer(mgr1);
      CQA cqa = new CQA(mgr2, 5);
      CQA lcqa = new CQA(mgr3, 5);

      DTD dtd = simpleDTD;
      Query path = simpleQuery;

      System.out.print("  Nodes | Size | QA | CQA | LCQA |  CQA/QA | LCQA/QA | LCQA/CQA\n");

      for (int i = 0; i < size.length; i++) {
         System.out.print(" " + size[i] + " | ");
         // The error count is 1% of the pairs. For 10000 pairs, threshold is 10000/101 = 99, so
         // 9999/99 = 101 extra b elements are written.
         generateDirtySimpleFile(file, size[i], size[i] / 100);
         double sz = 1.0 * new File(file).length() / 1024 / 1024;
         System.out.print(" " + format(sz) + " | ");

         // Five samples exceed measure's limit of three, so the fastest and slowest runs are
         // dropped and the middle three are averaged.
         double[] timing = new double[5];
         Arrays.fill(timing, 0);

         for (int k = 0; k < timing.length; k++) {
            // Each run opens its own stream, so every run parses the file from the start.
            TokenStream ts = new StAXTokenStream(file);
            System.gc();
            stat1.init();
            mgr1.init();
            // Only compute is timed; opening the stream, the gc request and the stat resets happen
            // before start.
            Date start = new Date();
            qa.compute(ts, path);
            Date stop = new Date();
            timing[k] = diff(start, stop);
         }

         double tqa;

         System.out.print(" " + format(tqa = measure(timing)) + " | ");

         Arrays.fill(timing, 0);

         for (int k = 0; k < timing.length; k++) {
            TokenStream ts = new StAXTokenStream(file);
            System.gc();
            stat2.init();
            mgr2.init();
            Date start = new Date();
            cqa.compute(ts, path, dtd);
            Date stop = new Date();
            timing[k] = diff(start, stop);
         }

         double tcqa;

         System.out.print(" " + format(tcqa = measure(timing)) + " | ");

         Arrays.fill(timing, 0);

         for (int k = 0; k < timing.length; k++) {
            TokenStream ts = new StAXTokenStream(file);
            System.gc();
            mgr3.init();
            stat3.init();
            Date start = new Date();
            lcqa.compute(ts, path, dtd);
            Date stop = new Date();
            timing[k] = diff(start, stop);
         }

         double tlcqa;

         System.out.print(" " + format(tlcqa = measure(timing)) + " | ");

         // Ratios above 1 mean the first-named engine is slower. A zero denominator from a
         // sub-millisecond run would print Infinity or NaN.
         System.out.print(" " + format(tcqa / tqa) + " | ");
         System.out.print(" " + format(tlcqa / tqa) + " | ");
         System.out.print(" " + format(tlcqa / tcqa) + " | ");
         // Ends the row and flushes, so each size shows up as soon as it finishes, which helps on
         // long runs.
         System.out.print("\n");
         System.out.flush();
      }
   }
}
