/*
 * Two int constants, inlined at compile time into each class that reads them.
 */
package app.ids.common;

public final class ColorIds {
  public static final int primaryColorRes = 2131099826;

  public static final int accentColorRes = 2131099827;
}
