/*
 * Holds two named integer constants that callers reference by name.
 */
package app.ids.ui;

public final class MenuIds {

    public static final int primaryMenuId = 2130903047;
    public static final int secondaryMenuId = 2130903048;
}
