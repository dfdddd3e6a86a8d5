/*
 * Represents tree positions as a realm number plus the chain of child positions up from a root,
 * with each node also holding the token it stands for. Roots made by the public constructor get a
 * fresh realm from a static counter; children are made through getChild and copy their parent's
 * realm. substitute replays a node's position chain under another root.
 */
package edu.buffalo.nsf.xmlcqa.tree;

import edu.buffalo.nsf.xmlcqa.data.dtd.Tag;
import edu.buffalo.nsf.xmlcqa.data.stream.Token;

/**
 * A node of a tree, identified by its realm and the chain of positions
 * leading to it from the root.
 */
public final class TreeNode
{
    /**
     * Shared by all roots built through the public constructor, which takes the current value and
     * then increments it, so the first such root gets realm 1.
     */
    protected static int                       realmCounter = 1;
    protected      int                         realm;
    protected      TreeNode                    parent;
    protected      Token                       t;
    protected      int                         pos;
    protected      int                         hash; 


    protected TreeNode(int realm, Token t)
    {
        this.realm = realm;
        this.hash = realm * 123;
        this.t = t;
    }
    
    /**
     * Constructor for an inner TreeNode.
     * @param parent the parent TreeNode
     * @param pos the position within parent
     * @param t an opening or text token
     */
    protected TreeNode(TreeNode parent, int pos, Token t)
    {
        if (!t.isOpening() && !t.isText())
        {
            throw new IllegalArgumentException("Only opening and text tokens allowed.");
        }
        this.realm = parent.realm;
        this.t = t;
        this.parent = parent;
        this.pos = pos;
        // Folds in the parent's hash and this position; e.g. a root of realm 1 hashes to 123, and
        // its child at position 2 to 123*456+2*789 = 57666.
        this.hash = parent.hashCode() * 456 + pos * 789;
    }

    public TreeNode(Token t)
    {
        this(realmCounter++, t);
    }
    
    public TreeNode getChild(int pos, Token t)
    {
        return new TreeNode(this, pos, t);
    }
    
    public boolean isRoot()
    {
        if (parent == null) return true;
        return false;
    }
    
    public TreeNode getParent()
    {
        if (isRoot())
        {
            throw new IllegalArgumentException("This is a root.");
        }
        return parent;
    }

    public int getPosition()
    {
        return pos;
    }

    public int hashCode()
    {
        return hash;
    }
    
    public Tag getTag()
    {
        if (isNode())
        {
            return t.getTag();
        }
        else
        {
            // Text tokens report the PCDATA tag instead of a tag of their own.
            return Tag.PCDATA_TAG;
        }
    }

    public String getText()
    {
        return t.getText();
    }
    
    public boolean isNode()
    {
        return t.isOpening();
    }
    
    public boolean isText()
    {
        return t.isText();
    }

    public String toString()
    {
        // Prints the position chain, e.g. root[1]/2/0 for child 0 of child 2 of the realm-1 root.
        return isRoot() ? new StringBuffer("root[")
                           .append(realm).append("]").toString()
        : new StringBuffer(parent.toString()).append("/").
            append(pos).toString();
    }
    
    public TreeNode substitute(TreeNode root)
    {
        if (isRoot())
            return root;
        // Rebuilds the chain top-down: the old root is replaced by the given one and each level is
        // recreated with its original position and token.
        return parent.substitute(root).getChild(pos, t);
    }
}
