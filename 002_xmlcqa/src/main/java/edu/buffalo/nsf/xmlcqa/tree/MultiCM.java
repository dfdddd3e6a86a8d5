package edu.buffalo.nsf.xmlcqa.tree;

/**
 * Delegates to one of several CollectionManagers,
 * selected by {@link #setActiveCM}. The first one
 * is active initially.
 *
 */
public class MultiCM extends CMWrapper {

	private CollectionManager[] cms;

	
	public MultiCM(CollectionManager[] cms) {
		// cms must contain at least one manager. Index 0 is active first.
		super(cms[0]);
		this.cms = cms;
	}

	/**
	 * <code>active</code> is the index of the cm to use
	 * in the internal <code>cms</code> array
	 */
	public void setActiveCM(int active) {
		// Only later calls use the new manager. Collections made by the previous one are passed to
		// it unconverted.
		this.cm = cms[active];
	}
}
