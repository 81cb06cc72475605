package app.resids;

/**
 * This is assigned in a static block, so callers read it at runtime instead of inlining it.
 */
public final class AttrIds {

    public static final int itemId;

    static {
        itemId = 2130968960;
    }
}
