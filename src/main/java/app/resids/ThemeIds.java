package app.resids;

/**
 * This is assigned in a static block, so it is read at runtime rather than inlined.
 */
public final class ThemeIds {

    public static final int themeId;

    static {
        themeId = 2132017451;
    }
}
