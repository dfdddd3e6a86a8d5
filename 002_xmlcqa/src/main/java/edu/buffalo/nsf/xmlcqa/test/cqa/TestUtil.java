/*
 * Shared fixtures and helpers for the CQA benchmarks. Static tags, tokens, DTDs and queries are
 * built once in the static block, so subclasses can use them directly. The generators write a root
 * c holding a/b element pairs through a FileTokenSink; the dirty variants also insert extra b
 * elements that break the c content rule. The benchmarks read these files back and time each
 * engine with diff, then combine the samples with measure and print them with format.
 */
package edu.buffalo.nsf.xmlcqa.test.cqa;

import edu.buffalo.nsf.xmlcqa.data.dtd.Clousure;
import edu.buffalo.nsf.xmlcqa.data.dtd.Concat;
import edu.buffalo.nsf.xmlcqa.data.dtd.DTD;
import edu.buffalo.nsf.xmlcqa.data.dtd.NDFA;
import edu.buffalo.nsf.xmlcqa.data.dtd.RegExpr;
import edu.buffalo.nsf.xmlcqa.data.dtd.Tag;
import edu.buffalo.nsf.xmlcqa.data.query.Axis;
import edu.buffalo.nsf.xmlcqa.data.query.FilterExpr;
import edu.buffalo.nsf.xmlcqa.data.query.NodeTest;
import edu.buffalo.nsf.xmlcqa.data.query.Query;
import edu.buffalo.nsf.xmlcqa.data.stream.FileTokenSink;
import edu.buffalo.nsf.xmlcqa.data.stream.Token;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenSink;
import edu.buffalo.nsf.xmlcqa.data.stream.TokenStream;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class TestUtil {
   public static Tag a = Tag.get("a");

   public static Tag b = Tag.get("b");

   public static Tag c = Tag.get("c");

   public static Token A = Token.createTag("a");

   public static Token B = Token.createTag("b");

   public static Token C = Token.createTag("c");

   public static DTD simpleDTD;

   public static DTD textDTD;

   public static Query simpleQuery;

   public static Query textQuery;

   private static DecimalFormat format;

   static {
      // In both DTDs, c is defined as the closure of the concatenation a b. In simpleDTD, a and b
      // are EPSILON; in textDTD, a is PCDATA.
      Map<Tag, RegExpr> defs = new HashMap<Tag, RegExpr>(3);
      defs.put(a, NDFA.EPSILON);
      defs.put(b, NDFA.EPSILON);
      defs.put(c, new Clousure(new Concat(a, b)));
      // init() returns the DTD itself, so it can be chained and stored in one step.
      simpleDTD = new DTD(defs).init();

      defs = new HashMap<Tag, RegExpr>(3);
      defs.put(a, Tag.PCDATA_TAG);
      defs.put(b, NDFA.EPSILON);
      defs.put(c, new Clousure(new Concat(a, b)));
      textDTD = new DTD(defs).init();

      // Two steps: a LEFT step whose NODE test carries a tag filter on a, then a CHILD step with
      // test STAR and no filter.
      simpleQuery = new Query(new Query.Step[]{new Query.Step(Axis.LEFT, NodeTest.NODE, FilterExpr.createTagFilter(a)),
                                               new Query.Step(Axis.CHILD, NodeTest.STAR, FilterExpr.EMPTY)});

      // Three steps; the first filters text nodes equal to "0", which the text file generators
      // write with a chosen probability.
      textQuery = new Query(new Query.Step[]{new Query.Step(Axis.CHILD, NodeTest.TEXT, FilterExpr.createTextFilter("0")),
                                             new Query.Step(Axis.CHILD, NodeTest.NODE, FilterExpr.createTagFilter(a)),
                                             new Query.Step(Axis.SELF, NodeTest.STAR, FilterExpr.EMPTY)});
      // Pattern "00.000" pads to two integer digits and three decimals, e.g. 1.5 prints as
      // "01.500".
      format = new DecimalFormat("00.000");
   }

   public TestUtil() {
   }

   /**
    * Prepends size copies of (a b)* to EPSILON, so c becomes a chain of size closures; size 0
    * leaves c as plain EPSILON.
    */
   public DTD generateSimpleDTD(final int size) {
      Map<Tag, RegExpr> defs = new HashMap<Tag, RegExpr>(3);
      defs.put(a, NDFA.EPSILON);
      defs.put(b, NDFA.EPSILON);
      RegExpr defc = NDFA.EPSILON;
      for (int j = 0; j < size; j++)
         defc = new Concat(new Clousure(new Concat(a, b)), defc);
      defs.put(c, defc);
      return new DTD(defs).init();
   }

   public DTD generateTextDTD(final int size) {
      Map<Tag, RegExpr> defs = new HashMap<Tag, RegExpr>(3);
      defs.put(a, Tag.PCDATA_TAG);
      defs.put(b, NDFA.EPSILON);
      RegExpr defc = NDFA.EPSILON;
      for (int j = 0; j < size; j++)
         defc = new Concat(new Clousure(new Concat(a, b)), defc);
      defs.put(c, defc);
      return new DTD(defs).init();
   }

   /**
    * Starts with the same two steps as simpleQuery and appends length CHILD_TR steps; length 0
    * gives a query equal in steps to simpleQuery.
    */
   public static Query generateSimpleQuery(final int length) {
      Query.Step[] steps = new Query.Step[length+2];
      steps[0] = new Query.Step(Axis.LEFT, NodeTest.NODE, FilterExpr.createTagFilter(a));
      steps[1] = new Query.Step(Axis.CHILD, NodeTest.STAR, FilterExpr.EMPTY);
      for (int j = 0; j < length; j++)
         steps[j+2] = new Query.Step(Axis.CHILD_TR, NodeTest.STAR, FilterExpr.EMPTY);
      return new Query(steps);
   }

   public static Query generateTextQuery(final int length) {
      Query.Step[] steps = new Query.Step[length+3];
      steps[0] = new Query.Step(Axis.CHILD, NodeTest.TEXT, FilterExpr.createTextFilter("0"));
      steps[1] = new Query.Step(Axis.CHILD, NodeTest.NODE, FilterExpr.createTagFilter(a));
      steps[2] = new Query.Step(Axis.SELF, NodeTest.STAR, FilterExpr.EMPTY);
      for (int j = 0; j < length; j++)
         steps[j+3] = new Query.Step(Axis.CHILD_TR, NodeTest.STAR, FilterExpr.EMPTY);
      return new Query(steps);
   }

   public static String format(double val) {
      return format.format(val);
   }

   /**
    * Converts the millisecond difference to seconds, so the resolution is that of Date, one
    * millisecond.
    */
   public static double diff(Date start, Date stop) {
      return (stop.getTime() - start.getTime())/1000.0;
   }

   /**
    * With more than three samples, sorts the caller's array in place, drops the smallest and
    * largest, and averages the rest, e.g. {1,2,3,4,9} gives (2+3+4)/3 = 3. An empty array gives
    * 0.0/0, which is NaN.
    */
   public static double measure(double[] timing) {
      if (timing.length > 3) {
         Arrays.sort(timing);
         double result = 0;
         for (int i = 1; i < timing.length-1; i++)
            result += timing[i];
         return result / (timing.length-2);
      }

      double result = 0;
      for (int i = 0; i < timing.length; i++)
         result += timing[i];
      return result / timing.length;
   }

   public static void generateCleanSimpleFile(String file, int size) throws IOException {
      TokenSink sink = new FileTokenSink(file);

      sink.consume(C);
      for (int i = 0; i < size; i++) {
         sink.consume(A);
         sink.consume(Token.CLOSING_TOKEN);
         sink.consume(B);
         sink.consume(Token.CLOSING_TOKEN);
      }
      sink.consume(Token.CLOSING_TOKEN);
      sink.close();
   }

   public static void generateCleanTextFile(String file, int size, int result) throws IOException {
         TokenSink sink = new FileTokenSink(file);
      // Each a gets text "0" with probability result/size, so about result "0" texts are expected;
      // Random is unseeded, so the exact count varies between runs.
      double spread = 1.0 * result / (1.0 * size);
      Random r = new Random();
      sink.consume(C);
      for (int i = 0; i < size; i++) {
         sink.consume(A);
         if (r.nextDouble() < spread)
            sink.consume(Token.createText("0"));
         else
            sink.consume(Token.createText("1"));
         sink.consume(Token.CLOSING_TOKEN);
         sink.consume(B);
         sink.consume(Token.CLOSING_TOKEN);
      }
      sink.consume(Token.CLOSING_TOKEN);
      sink.close();
   }

   public static void generateDirtySimpleFile(String file, int size, int errors) throws IOException {
      // An extra b follows each pair whose count i is a multiple of threshold and below size. The
      // count can exceed errors: size 10000 and errors 10 give threshold 909 and extras after
      // pairs 909 to 9999, 11 in all. If errors+1 exceeds a positive size, threshold is 0 and i %
      // threshold throws ArithmeticException.
      int threshold = size / (errors + 1);

      TokenSink sink = new FileTokenSink(file);

      sink.consume(C);
      for (int i = 0; i < size;) {
         sink.consume(A);
         sink.consume(Token.CLOSING_TOKEN);
         sink.consume(B);
         sink.consume(Token.CLOSING_TOKEN);
         i++;
         // Skipping the last pair keeps an extra b from following the final a/b pair.
         if (i < size) {
            if (i % threshold == 0) {
               sink.consume(B);
               sink.consume(Token.CLOSING_TOKEN);
            }
         }
      }
      sink.consume(Token.CLOSING_TOKEN);
      sink.close();
   }

   public static void generateDirtyTextFile(String file, int size, int result, int errors) throws IOException {
      // Uses the same threshold rule as generateDirtySimpleFile, combined with the random "0"/"1"
      // text of generateCleanTextFile.
      int threshold = size / (errors + 1);

      TokenSink sink = new FileTokenSink(file);

      Random r = new Random();
      double spread = 1.0 * result / (1.0 * size);
      sink.consume(C);
      for (int i = 0; i < size;) {
         sink.consume(A);
         if (r.nextDouble() < spread)
            sink.consume(Token.createText("0"));
         else
            sink.consume(Token.createText("1"));
         sink.consume(Token.CLOSING_TOKEN);
         sink.consume(B);
         sink.consume(Token.CLOSING_TOKEN);
         i++;
         if (i < size) {
            if (i % threshold == 0) {
               sink.consume(B);
               sink.consume(Token.CLOSING_TOKEN);
            }
         }
      }
      sink.consume(Token.CLOSING_TOKEN);
      sink.close();
   }

   /**
    * Reads every character and discards it, so only the cost of reading the file remains.
    */
   public static void readFile(String file) throws IOException {
      Reader r = new BufferedReader(new FileReader(file));
      while (r.read() != -1);
      r.close();
   }

   /**
    * Drains the stream without using its tokens.
    */
   public static void readStream(TokenStream ts) {
      while (ts.hasNext())
         ts.next();
   }
}
