/*
 * Holds one named integer constant that callers reference by name.
 */
package app.ids.ui;

public final class DimenIds {

    public static final int defaultPaddingDimen = 2130968960;
}
