/*
 * Holds one compile-time int constant, inlined into any code that reads it.
 */
package app.job2;

public final class LayoutIds {
    public static final int LAYOUT_ID = 2130968960;
}
