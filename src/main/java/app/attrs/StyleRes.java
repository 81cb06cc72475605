/*
 * Holds one fixed integer resource identifier for a component style.
 */
package app.attrs;

public  final class StyleRes {
    public static final int componentStyle = 2132018193;
}
