package app.di.modules;

public final class ColorIds {
    /**
     * Compile-time constant inlined into callers; it holds the same number as LayoutIds.LAYOUT_ID.
     */
    public static final int COLOR_ID = 2130968960;

    // Ids that callers read by name; the values come from the generated R class.
    public static final int toolbar_color = app.R.color.toolbar_color;
}
