package app.resids;

/**
 * This is assigned in a static block, so it is read at runtime rather than inlined.
 */
public final class ThemeIds {

    public static final int themeId;

    static {
        themeId = 2132017451;
    }

    // Ids that callers read by name; the values come from the generated R class.
    public static final int picker_theme = app.R.style.picker_theme;
}
