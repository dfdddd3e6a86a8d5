package edu.buffalo.nsf.xmlcqa.data.stream;

import edu.buffalo.nsf.xmlcqa.Constants;

import java.util.Arrays;
import java.util.List;

/**
 * Banded edit distance between two token streams, read alternately, keeping only the last 2h+1
 * tokens and cells of each in ring buffers; cells outside the band count as unreachable.
 */
public class StreamDist implements Constants {
  protected static final int HORIZ = -1;
  protected static final int DIAG = 0;
  protected static final int VERT = 1;

  /**
   * Immutable stack of moves: an opening pushes a step, a closing pops to the parent, so the top
   * always holds the step of the innermost open element. Popping past ROOT gives EMPTY, which
   * makes a cell unusable.
   */
  protected static class Path {
    protected static final Path EMPTY = new Path(null, 0, 0);
    protected static final Path ROOT = new Path(EMPTY, 0, 0);
    protected Path parent;
    protected int dir;
    protected int cost;

    protected Path(Path parent, int dir, int cost) {
      this.parent = parent;
      this.dir = dir;
      this.cost = cost;
    }

    public Path consume(Token t, int dir) {
      // Path is at the top of its stack. Impossible to move - nothing to consume.
      if (this == EMPTY)
        throw new IllegalArgumentException("Path is empty.");
      switch (t.getType()) {
        // opening: a new step in the given direction costing 1
        case Token.OPENING:
          // The direction is kept so later moves can refuse a reversal, and the cost is charged
          // again at the matching closing.
          return new Path(this, dir, 1);
        // closing: back to the step before the matching opening
        case Token.CLOSING:
          return this.parent;
        // Text is always ignored
        case Token.TEXT:
          return this;
      }
      // Here we should have never come
      return this;
    }

    public Path consume(Token x, Token y) {
      if (x.getType() != y.getType())
        throw new IllegalArgumentException("Incompatible types of tokens.");

      switch (x.getType()) {
        // opening: a diagonal step, free only for equal tokens
        case Token.OPENING:
          // The stored cost is charged again when the matching closing is consumed diagonally.
          return new Path(this, DIAG, x.equals(y) ? 0 : 1);
        // closing: back to the step before the matching opening
        case Token.CLOSING:
          return parent;
        // Text is always ignored
        case Token.TEXT:
          return this;
      }
      return parent;
    }

    public int getDir() {
      return this.dir;
    }

    public int getCost() {
      return this.cost;
    }

    public String toString() {
      if (this == ROOT)
        return "root";
      else if (this == EMPTY)
        return "empty";
      else {
        switch (dir) {
          case HORIZ:
            return parent + "-";
          case DIAG:
            return parent + "\\";
          case VERT:
            return parent + "|";
        }
      }
      return "ERROR";
    }
  }

  protected static class Cell {
    public Path path;

    public int cost;

    public static Cell createRoot() {
      return new Cell(Path.ROOT, 0);
    }

    public static Cell create() {
      return new Cell(Path.EMPTY, 0);
    }

    protected Cell(Path path, int cost) {
      this.path = path;
      this.cost = cost;
    }

    public boolean isEmpty() {
      if (this.path == Path.EMPTY)
        return true;
      else
        return false;
    }

    /**
     * INF serves as infinity throughout; callers compare against it and never add to it.
     */
    public int consumption(Token x, int dir) {
      // Empty cells are the special ones we should ignore
      if (isEmpty())
        return INF;
      // A closing token after a diagonal step has to be
      // consumed diagonally, in sync with the other tree.
      if (path.getDir() == DIAG && x.isClosing())
        return INF;

      // We should not be trying to replace horizontal movement
      // with a vertical one or the opposite.
      if (path.getDir() == -1 * dir)
        return INF;

      // The only thing left is INSERTION. This does costs.
      return cost + 1;
    }

    public int consumption(Token x, Token y) {
      // In case if there is an empty cell we shall just
      // always return infinite value to prevent it's propagation.
      if (isEmpty())
        return INF;

      // We should not move diagonally if tokens have different types.
      if (x.getType() != y.getType())
        return INF;

      // Diagonal moves only continue a diagonal path.
      if (path.getDir() != DIAG)
        return INF;

      // Closing adds the cost of the matching opening step.
      if (x.isClosing())
        return cost + path.getCost();
      // Otherwise if are equal - skip with nothing.
      // If not - it will cost insertion and deletion, that's 1
      return cost + (x.equals(y) ? 0 : 1);
    }

    public void consume(Cell c, Token t, int dir) {
      path = c.path.consume(t, dir);
      cost = c.consumption(t, dir);
    }

    public void consume(Cell c, Token x, Token y) {
      path = c.path.consume(x, y);
      cost = c.consumption(x, y);
    }

    public void setEmpty() { path = Path.EMPTY; cost = 0; }
    public int getCost() { return cost; }
    public void copy(Cell c) { this.path = c.path; this.cost = c.cost; }
    public String toString() { return path + ":" + cost; }
  }

  /** Modification flag. */
  protected boolean modify;
  /** The number of elements that
      fill the horizontal window outside of
      the diagonal.
    */
  protected int h;
  /** The actual size of the two neighboring
      windows that are considered while
      processing a new element.
    */
  protected int size;

  /** Sliding window for determining elements
      insertable to the right of y1 y2 ... yj.
    */
  protected Cell[] col, ncol;

  /** Sliding window for determining elements
    * insertable to the left of x1 x2 ... xi.
    */
  protected Cell[] row, nrow;

  /** Sliding window of elements x1 x2 ... xi (current).
    */
  private Token[] x;
  /** Sliding window of elements y1 y2 ... yj (current).
    */
  private Token[] y;


  protected int i;
  protected int j;

  public StreamDist(int h, boolean modify) {
    this.modify = modify;
    this.h = h; this.size = 2 * h + 1;
    this.y = new Token[size];
    this.row = new Cell[size];
    this.nrow = new Cell[size];

    this.x = new Token[size];
    this.col = new Cell[size];
    this.ncol = new Cell[size];
    for (int k = 0; k < size; ++k) {
      row[k] = Cell.create();
      nrow[k] = Cell.create();

      col[k] = Cell.create();
      ncol[k] = Cell.create();
    }
    // Each vector gets its own root cell, since cells change in place.
    row[0] = Cell.createRoot(); col[0] = Cell.createRoot();
  }

  protected void swapCol() {
    Cell[] tmp = col;
    col = ncol;
    ncol = tmp;
  }

  protected void swapRow() {
    Cell[] tmp = row;
    row = nrow;
    nrow = tmp;
  }

  protected void swap(int orient) {
    if (orient == VERT) swapCol();
    else swapRow();
  }

  /**
   * Computes the new vector for token x[i] against y[b+1..j]. find passes VERT for a new x and
   * HORIZ for a new y, with the arrays swapped; multiplying by orient keeps each direction tied to
   * the same stream in both cases.
   */
  protected void fillVector(
      Token[] x, int i, Token[] y, int j,
      Cell[] col, Cell[] ncol, Cell[] row, int orient)
  {
    // Start of the band; all slots are indexed modulo size, so b..j spans at most size indices.
    int b = j - (size - 1) > 0 ? j - (size - 1) : 0;

    ncol[b % size].setEmpty();
    for (int k = b + 1; k <= j; ++k) {
      int vert = ncol[(k - 1) % size].consumption(y[k % size], VERT * orient);
      int diag = col[(k - 1) % size].consumption(x[i % size], y[k % size]);
      int horiz = col[k % size].consumption(x[i % size], HORIZ * orient);

      // All three infinite means unreachable; otherwise the cheapest move wins, and ties go to
      // vertical, then diagonal.
      if (vert == INF && diag == INF && horiz == INF) {
        // Skip or set to empty
        ncol[k % size].setEmpty();
      } else if (vert <= diag && vert <= horiz) {
        ncol[k % size].consume(ncol[(k - 1) % size], y[k % size], VERT * orient);
      } else if (diag <= vert && diag <= horiz) {
        ncol[k % size].consume(col[(k - 1) % size], x[i % size],  y[k % size]);
      } else {
        ncol[k % size].consume(col[k % size], x[i % size], HORIZ * orient);
      }
    }

    // The corner cell (i, j) belongs to both vectors, so it is copied into the other orientation
    // before the swap makes ncol current.
    row[i % size].copy(ncol[j % size]);
    swap(orient);
  }

  /**
   * Takes one token from each stream in turn while both have input.
   */
  public int find(TokenStream xs, TokenStream ys) {
    while (xs.hasNext() || ys.hasNext()) {
      if (xs.hasNext()) {
        this.x[++i % size] = xs.next();
        fillVector(this.x, i, this.y, j, col, ncol, row, VERT);
      }
      if (ys.hasNext()) {
        this.y[++j % size] = ys.next();
        fillVector(this.y, j, this.x, i, row, nrow, col, HORIZ);
      }
    }
    // Each element edit is counted twice, at its opening and at its closing, hence the halving:
    // <a></a> against <b></b> costs 1 + 1 = 2 and returns 1. An empty corner means no path stays
    // inside the band, and the distance is INF.
    return col[j % size].isEmpty() ? INF : col[j % size].getCost() / 2;
  }

  /**
   * Lists up to size entries before index i from the ring buffer.
   */
  protected static String list2str(List l, int i, int size) {
    String res = "[";
    int start = i > size ? i - size : 0;
    for (int k = start; k < i; ++k) {
      res += l.get(k % size);
      if (k < i - 1) res += ",";
    }
    return res + "]";
  }

  protected static String arr2str(Token[] t, int i, int size) {
    return list2str(Arrays.asList(t), i, size);
  }

  protected static String arr2str(Cell[] c, int i, int size) {
    return list2str(Arrays.asList(c), i, size);
  }

  public String toString() {
    return "X       :" + arr2str(x, i+1, size) + "\n"
         + "NCol    :" + arr2str(ncol, j+1, size) + "\n"
         + "Col(i=" + i + "):" + arr2str(col, j+1, size) + "\n"
         + "Y       :" + arr2str(y, j+1, size) + "\n"
         + "Row     :" + arr2str(nrow, i+1, size) + "\n"
         + "Row(j=" + j + "):" + arr2str(row, i+1, size) + "\n";
  }
}
