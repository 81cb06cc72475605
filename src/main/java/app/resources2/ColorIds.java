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

    // Ids that callers read by name; the values come from the generated R class.
    public static final int selectedBackground = app.R.color.selectedBackground;
    public static final int zeroQuantityText = app.R.color.zeroQuantityText;
}
