/*
 * Holds one named integer constant for callers to reference by name.
 */
package app.ids.ui;

public final class ColorIds {

    public static final int accentColorId = 2131231678;
}
