/*
 * Shared caps as int constants, which Java inlines into callers at compile time.
 */
package app.resources2;

public class Limits {
    public static final int MAX_ITEMS = 40;
    public static final int MAX_NAME_LENGTH = 46;
}
