package edu.buffalo.nsf.xmlcqa.util;

import edu.buffalo.nsf.xmlcqa.tree.NodeCollector;

public final class Util
{
    private Util() {}

    /**
     * Returns a new array holding the elements of a followed by those of b.
     */
    public static NodeCollector[] add(NodeCollector[] a, NodeCollector[] b)
    {
        NodeCollector[] result = new NodeCollector[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }
}
