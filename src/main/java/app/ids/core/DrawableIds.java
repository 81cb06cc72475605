/*
 * Named integer constants that callers use in place of raw numbers.
 */
package app.ids.core;

public final class DrawableIds {
    public static final int iconId = 2131689478;
    public static final int badgeId = 2131689479;
    public static final int logoId = 2131689517;
}
