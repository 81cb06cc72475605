/*
 * Holds one compile-time int constant, inlined into any code that reads it.
 */
package app.job2;

public class ConstantIds {
    public static final int CONSTANT_ID = 46;
}
