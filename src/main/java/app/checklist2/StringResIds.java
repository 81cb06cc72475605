/*
 * Holds a single string resource identifier as a compile-time integer constant.
 */
package app.checklist2;

public final class StringResIds {

    public static final int STRING_RES_ID = 2132017451;
}
