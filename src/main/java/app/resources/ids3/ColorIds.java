/*
 * Holds one fixed integer id named color.
 */
package app.resources.ids3;

public final class ColorIds {
  public static final int color = 2131428833;
}
