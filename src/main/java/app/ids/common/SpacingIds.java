/*
 * One int constant, inlined at compile time into each class that reads it.
 */
package app.ids.common;

public final class SpacingIds {
  public static final int spacingRes = 2130969113;
}
