/*
 * Holds one compile-time int constant, inlined into any code that reads it.
 */
package app.di.modules;

public final class ThemeIds {
    public static final int THEME_ID = 2130903064;
}
