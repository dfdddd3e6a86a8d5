/*
 * Collects named timings in static, program-wide state: start pushes the current time on a stack,
 * and stop pops it and adds the elapsed milliseconds to a running total under the given key. Calls
 * therefore nest like brackets, and while active is false start and stop do nothing.
 */
package edu.buffalo.nsf.xmlcqa.util;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public class Profiler
{
    public static boolean active = true;
    
    static Stack stack      = new Stack();
    static Map   stats      = new HashMap();
    
    public static void reset()
    {
        stats = new HashMap();
        stack = new Stack();
    }
    
    public static void start()
    {
        if (active) stack.push(new Date());
    }

    private static void add(long measure, Object stat)
    {
        // The first measurement for a key starts its total; later ones are added to it.
        Long value = (Long) stats.get(stat);
        if (value == null)
        {
            value = new Long(measure);
        }
        else
        {
            value = new Long(measure+value.longValue());
        }
        stats.put(stat, value);
    }

    public static void stop(Object stat)
    {
        if (active)
        {
            Date start = (Date) stack.pop();
            add(System.currentTimeMillis()-start.getTime(), stat);
        }
    }
    
    /**
     * Returns result unchanged so a timed expression can be wrapped inline.
     */
    public static Object stop(Object result, Object stat)
    {
        stop(stat);
        return result;
    }
    
    public static void printStats()
    {
        if (active)
        {
	        Iterator keys = stats.keySet().iterator(); 
	        System.out.println("Profiling results: ");
	        while (keys.hasNext())
	        {
	            Object key = keys.next();
	            // Totals are printed in seconds.
	            System.out.println(new StringBuffer().append(key).append(" => ").append(((Long) stats.get(key)).longValue()/1000.0).toString());
	        }
        }
    }
}
