package edu.buffalo.nsf.xmlcqa.data.query;

/** Stands for different types of axes in X-Path queries.
 */
public abstract class Axis {

  /** <i>Self axis</i>, identity. */
  public static final Axis SELF
    = new Axis() {
        // SELF is reflexive but not transitive, so isTransRefl() is false for it.
        public boolean isRefl() { return true; }
      };

  /** <i>Child axis</i> notation. */
  public static final Axis CHILD
    = new Axis() {};
  /** <i>Descendant axis</i> notation defined as <i>child<sup>+</sup></i>. */
  public static final Axis CHILD_T = new TransAxis(CHILD);
  /** <i>Descendat-or-self axis</i> notation defined as <i>child<sup>*</sup></i>. */
  public static final Axis CHILD_TR = new TransReflAxis(CHILD);

  /** Base for different kinds of left sibling axes. */
  public static final Axis LEFT
    = new Axis() {};
  /** Transitive left axis notation defined as <i>left<sup>+</sup></i>. */
  public static final Axis LEFT_T = new TransAxis(LEFT);
  /** Transitive-reflexive left axis notation defined as <i>left<sup>*</sup></i>. */
  public static final Axis LEFT_TR = new TransReflAxis(LEFT);

  /**
   * Transitive closure of a base axis; getBaseAxis returns the wrapped axis, so
   * CHILD_T.getBaseAxis() is CHILD.
   */
  public static class TransAxis extends Axis {
    private Axis baseAxis;
    public TransAxis(Axis baseAxis) {
      this.baseAxis = baseAxis;
    }

    public Axis getBaseAxis() { return baseAxis; }
    public boolean isTrans() { return true; }
  }

  public static class TransReflAxis extends TransAxis {
    public TransReflAxis(Axis baseAxis) { super(baseAxis); }
    public boolean isRefl() { return true; }
  }

  /**
   * Plain axes are their own base, so SELF, CHILD and LEFT return themselves here.
   */
  public Axis getBaseAxis() { return this; }
  public boolean isTrans() { return false; }
  public boolean isRefl() { return false; }
  public boolean isTransRefl() {
    if (isTrans() && isRefl()) return true;
    else return false;
  }
}
