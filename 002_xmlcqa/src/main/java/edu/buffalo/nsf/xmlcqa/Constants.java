package edu.buffalo.nsf.xmlcqa;

/**
 * Stores at constant values used across the project. 
 *
 */
public interface Constants {
  /**
   * Used as the cost of an unreachable state; INF + INF = 2147483644, which is still below
   * Integer.MAX_VALUE.
   */
  public static final int INF = 1073741822; //a large int, but the sum of two INF's doesn't overflow
}
