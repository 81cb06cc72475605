/*
 * Two int constants; readers get them inlined at compile time, so changes need a recompile.
 */
package app.ids.common;

public final class StringIds {
  public static final int titleStringRes = 2131624614;

  public static final int subtitleStringRes = 2131624615;
}
