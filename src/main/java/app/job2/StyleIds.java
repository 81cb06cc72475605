package app.job2;

public final class StyleIds {
    /**
     * Compile-time constant inlined into callers; it holds the same number as
     * IntegerIds.INTEGER_ID.
     */
    public static final int STYLE_ID = 2132017451;

    // Ids that callers read by name; the values come from the generated R class.
    public static final int imagePickerTheme = app.R.style.imagePickerTheme;
}
