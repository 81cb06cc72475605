/*
 * Holds integerIdA as a compile-time int constant, copied into each class that reads it.
 */
package app.resources.ids2;

public final class IntegerIds {
    public static final int integerIdA = 2131689507;
}
