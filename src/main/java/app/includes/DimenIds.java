/*
 * Gives two library dimension resources constant names for reuse elsewhere.
 */
package app.includes;

/**
 * Dimension resource identifiers.
 */
public final class DimenIds {

  public static final int dimenOne = R.dimen.abc_control_corner_material;

  public static final int dimenTwo = R.dimen.abc_control_inset_material;
}
