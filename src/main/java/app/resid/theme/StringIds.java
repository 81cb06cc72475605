/*
 * Declares one public int constant that other code refers to by name.
 */
package app.resid.theme;

public final class StringIds {
  public static final int themeString = 2132018184;
}
