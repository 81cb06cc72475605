/*
 * Keeps two raw integer identifiers as shared constants.
 */
package app.includes;

/**
 * Resource identifiers.
 */
public final class ThemeIds {

  public static final int attrOne = 2130968962;

  public static final int attrTwo = 2130968967;
}
