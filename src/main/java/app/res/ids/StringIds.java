/*
 * Declares four integer constants named for views, with no methods or other members.
 */
package app.res.ids;

/**
 * Utility class for resource ids
 */
public final class StringIds {
    public static final int ACTION_BUTTON = 2131100019;
    public static final int CONTENT_LAYOUT = 2131100021;
    public static final int FOOTER_LAYOUT = 2131100562;
    public static final int TITLE_VIEW = 2131100644;
}
