package app.resourceids;

/**
 * Two string IDs held as blank finals and set in the static block.
 */
public final class ResourceIdsExtra {
    public static final int stringIdFirst;
    public static final int stringIdSecond;

    static {
        // Not constants, so callers see a changed value without recompiling.
        stringIdFirst = 2132017154;
        stringIdSecond = 2132017451;
    }

    // Ids that callers read by name; the values come from the generated R class.
    public static final int alertDialogTheme = app.R.style.alertDialogTheme;
}
