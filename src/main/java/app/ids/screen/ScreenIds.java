/*
 * One int constant, copied into each reading class by the compiler, so changing it means
 * recompiling them.
 */
package app.ids.screen;

public final class ScreenIds {
  public static final int screenLayoutRes = 2131430841;
}
