/*
 * Holds three public int constants whose values rise consecutively from idFirst.
 */
package app.res;

public final class ResourceIdsD {
    public static final int idFirst = 2131689500;
    public static final int idSecond = 2131689501;
    public static final int idThird = 2131689502;
}
