/*
 * Holds the default theme's resource id as a named constant.
 */
package app.theme;

public final class ThemeIds {
    public static final int THEME_DEFAULT = 2131951823;
}
