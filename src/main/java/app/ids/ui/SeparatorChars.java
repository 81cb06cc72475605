/*
 * Holds one named integer constant that callers read by name.
 */
package app.ids.ui;

public class SeparatorChars {
    public static final int separatorChar = 46;
}
