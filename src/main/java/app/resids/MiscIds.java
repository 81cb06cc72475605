/*
 * Holds three int constants, each assigned once in the static initializer.
 */
package app.resids;

public class MiscIds {

    public static final int firstId;
    public static final int secondId;
    public static final int thirdId;

    static {
        firstId = 16;
        secondId = 20;
        thirdId = 42;
    }
}
