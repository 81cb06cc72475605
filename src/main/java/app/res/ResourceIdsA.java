/*
 * Holds two fixed int constants, and callers compile their values in directly.
 */
package app.res;

public final class ResourceIdsA {
    public static final int firstId = 2130903074;
    public static final int secondId = 2130903080;
}
