/*
 * Three int constants, inlined at compile time into each class that reads them.
 */
package app.ids.common;

public final class IconIds {
  public static final int iconArrowRes = 2131230980;

  public static final int iconCheckRes = 2131230981;

  public static final int iconCloseRes = 2131230982;
}
