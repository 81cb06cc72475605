/*
 * Declares four public int constants that other code refers to by name, all held as fixed
 * literals.
 */
package app.resid.view;

public final class ViewIds {
  public static final int firstView = 2131429482;

  public static final int secondView = 2131430131;

  public static final int thirdView = 2131430454;

  public static final int fourthView = 2131430613;
}
