/*
 * Holds fixed integer resource identifiers for four color attributes, referenced by name.
 */
package app.attrs;

public  final class ColorRes {
    public static final int colorSurface = 2131100594;
    public static final int colorAccent = 2131100595;
    public static final int colorPrimary = 2131100631;
    public static final int colorOnSurface = 2131100632;
}
