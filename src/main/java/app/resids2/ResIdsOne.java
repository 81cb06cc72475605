/*
 * Two named int constants, inlined at compile time wherever used.
 */
package app.resids2;

public final class ResIdsOne {
    public static final int expanded_menu = 2130771980;
    public static final int isLightTheme = 2130771981;
}
