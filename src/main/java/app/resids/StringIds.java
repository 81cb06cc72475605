package app.resids;

/**
 * This is assigned in a static block, so it is not inlined as a compile-time constant.
 */
public final class StringIds {

    public static final int stringId;

    static {
        stringId = 2131689507;
    }
}
