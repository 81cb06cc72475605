/*
 * Exposes the Theme_Trust style resource id as a constant for callers.
 */
package app.resources.theme;

public final class ThemeIds {
    public static final int THEME_RES = R.style.Theme_Trust;
}
