/*
 * Wraps another OperationManager and forwards each operation to it unchanged, adding the
 * wall-clock milliseconds each call takes to one of eight per-operation totals. Each public method
 * calls start to push a timestamp, evaluates the delegate call, then calls stop with a category
 * index, which pops the timestamp and adds the difference to stat. The totals accumulate until
 * init clears them, and toString reports them in seconds.
 */
package edu.buffalo.nsf.xmlcqa.tree;

import edu.buffalo.nsf.xmlcqa.data.query.Query;
import edu.buffalo.nsf.xmlcqa.data.stream.Token;
import edu.buffalo.nsf.xmlcqa.graph.Vertex;

public class StatOM implements OperationManager
{
    private        OperationManager    mgr;
    
    /**
     * Indexes into stat; both clone overloads share CLONE and both evaluate overloads share EVAL.
     */
    private static final        int ROOT = 0;
    private static final        int CHILD = 1;
    private static final        int HOOK = 2;
    private static final        int SUBST = 3;
    private static final        int CUT = 4;
    private static final        int JOIN = 5;
    private static final        int CLONE = 6;
    private static final        int EVAL = 7;
    
    public StatOM(OperationManager mgr)
    {
        this.mgr = mgr;
    }
    
    /**
     * Accumulated milliseconds per category, indexed by the constants above.
     */
    private        long[]        stat    = new long[8];
    
    /**
     * Stack of start timestamps with open as its size; starts can nest at most ten deep, since an
     * eleventh start would index past the array.
     */
    private        long[]        measure = new long[10];
    private        int        open     = 0;
    
    private void start()
    {
        measure[open++] = System.currentTimeMillis();
    }
    
    private NodeCollector stop(NodeCollector res, int statNo)
    {
        stop(statNo);
        return res;
    }

    /**
     * Pops the most recent timestamp, so each stop is paired with the latest unmatched start.
     */
    private void stop(int statNo)
    {
        stat[statNo] += System.currentTimeMillis()
                        - measure[--open];
    }

    private NodeCollector[] stop(NodeCollector[] res, int statNo)
    {
        stop(statNo);
        return res;
    }

    /**
     * Clears only the totals; open and measure keep their contents.
     */
    public void init()
    {
        for (int i=0; i<stat.length; i++)
            stat[i] = 0;
    }
    
    public String toString()
    {
        // Divides milliseconds by 1000.0 to print seconds, e.g. 2500 ms appears as 2.5; total sums
        // all eight categories.
        return new StringBuffer("Stats[root  = ").append(stat[ROOT]/1000.0).append("; ")
               .append("child = ").append(stat[CHILD]/1000.0).append("; ")
               .append("hook  = ").append(stat[HOOK]/1000.0).append("; ")
               .append("subst = ").append(stat[SUBST]/1000.0).append("; ")
               .append("cut   = ").append(stat[CUT]/1000.0).append("; ")
               .append("join  = ").append(stat[JOIN]/1000.0).append("; ")
               .append("clone = ").append(stat[CLONE]/1000.0).append("; ")
               .append("eval  = ").append(stat[EVAL]/1000.0).append("; ")
               .append("total = ").append((stat[ROOT]+stat[CHILD]+stat[HOOK]
                +stat[SUBST]+stat[CUT]+stat[JOIN]+stat[CLONE]+stat[EVAL])/1000.0).append("]")
               .toString();
    }

    public NodeCollector createRoot(Query path, TreeNode root)
    {
        start();
        // The delegate call is evaluated as an argument before stop runs, so its full duration
        // falls between the two timestamps.
        return stop(mgr.createRoot(path, root), ROOT);
    }

    public NodeCollector createChild(NodeCollector root, int i, Token tok)
    {
        start();
        return stop(mgr.createChild(root, i, tok), CHILD);
    }

    public NodeCollector hook(NodeCollector root, NodeCollector child)
    {
        start();
        return stop(mgr.hook(root, child), HOOK);
    }

    public NodeCollector substitute(NodeCollector nc, TreeNode root)
    {
        start();
        return stop(mgr.substitute(nc, root), SUBST);
    }

    public NodeCollector cut(NodeCollector[] ncs)
    {
        start();
        return stop(mgr.cut(ncs), CUT);
    }

    public NodeCollector join(NodeCollector[] ncs, NodeCollector child)
    {
        start();
        return stop(mgr.join(ncs, child), JOIN);
    }

    public NodeCollector clone(NodeCollector nc)
    {
        start();
        return stop(mgr.clone(nc), CLONE);
    }

    public NodeCollector[] clone(NodeCollector[] ncs)
    {
        start();
        return stop(mgr.clone(ncs), CLONE);
    }

    public void evaluate(Vertex v)
    {
        start();
        mgr.evaluate(v);
        stop(EVAL);
    }

    public void evaluate(Vertex[] v)
    {
        start();
        mgr.evaluate(v);
        stop(EVAL);
    }
}
