package app.resources;

/**
 * Compile-time constants are inlined into callers, so changing a value requires recompiling every
 * user.
 */
public final class StyleIds {
    public static final int STYLE_a = 0x7f0f0016;

    public static final int STYLE_b = 0x7f0f0017;

    public static final int STYLE_c = 0x7f0f002d;

    // Ids that callers read by name; the values come from the generated R class.
    public static final int menuEstimateDetail = app.R.menu.menu_estimate_detail;
}
