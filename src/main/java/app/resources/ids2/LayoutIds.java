/*
 * Holds two layout id constants; both are compile-time ints, inlined into the classes that read
 * them.
 */
package app.resources.ids2;

public final class LayoutIds {
    public static final int layoutIdA = 2130903054;

  public static final int layoutIdB = 2130903055;
}
