/*
 * Holds a single named integer constant that callers reference by name.
 */
package app.ids.ui;

public final class StyleIds {

    public static final int defaultStyleId = 2132017451;
}
