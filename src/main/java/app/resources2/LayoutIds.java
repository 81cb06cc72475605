/*
 * Holds a single layout resource id as a named constant.
 */
package app.resources2;

public final class LayoutIds {
    public static final int LAYOUT_MAIN = 2130903090;
}
