/*
 * Holds one fixed integer id named theme.
 */
package app.resources.ids3;

public final class ThemeIds {
  public static final int theme = 2130970100;
}
