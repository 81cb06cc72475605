/*
 * One int constant; readers get it inlined at compile time, so changes need a recompile.
 */
package app.ids.common;

public final class StyleIds {
  public static final int styleRes = 2132018196;
}
