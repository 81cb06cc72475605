/*
 * Holds two more public int constants, and the class cannot be subclassed.
 */
package app.res;

public final class ResourceIdsB {
    public static final int firstId = 2130968960;
    public static final int secondId = 2130968962;
}
