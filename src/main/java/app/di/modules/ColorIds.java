package app.di.modules;

public final class ColorIds {
    /**
     * Compile-time constant inlined into callers; it holds the same number as LayoutIds.LAYOUT_ID.
     */
    public static final int COLOR_ID = 2130968960;
}
