/*
 * Holds one fixed integer resource identifier for a component width dimension.
 */
package app.attrs;

public  final class DimenRes {
    public static final int componentWidth = 2130968867;
}
