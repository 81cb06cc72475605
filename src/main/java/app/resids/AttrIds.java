package app.resids;

/**
 * This is assigned in a static block, so callers read it at runtime instead of inlining it.
 */
public final class AttrIds {

    public static final int itemId;

    static {
        itemId = 2130968960;
    }

    // Ids that callers read by name; the values come from the generated R class.
    public static final int colorPrimaryDark = app.R.attr.colorPrimaryDark;
}
