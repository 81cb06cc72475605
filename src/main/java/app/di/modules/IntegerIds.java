/*
 * Holds one compile-time int constant, inlined into any code that reads it.
 */
package app.di.modules;

public final class IntegerIds {
    public static final int INTEGER_ID = 2132017451;
}
