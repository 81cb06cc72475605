/*
 * Declares two public int constants that other code refers to by name.
 */
package app.resid.view;

public final class ButtonIds {
  public static final int primaryButton = 2131624627;

  public static final int secondaryButton = 2131624628;
}
