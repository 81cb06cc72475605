package app.resources2;

/**
 * These are compile-time constants, so readers copy the values at compile time and must be rebuilt
 * to see a change.
 */
public final class ColorIds {
    public static final int COLOR_1 = 2131099699;
    public static final int COLOR_2 = 2131099761;
    public static final int COLOR_3 = 2131100029;
    public static final int COLOR_4 = 2131100562;
}
