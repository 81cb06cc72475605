/*
 * Declares one public int constant that other code refers to by name.
 */
package app.resid.theme;

public final class LayoutIds {
  public static final int themeLayout = 2130969018;
}
