package app.resids;

/**
 * Both ids are assigned in a static block, so they are not compile-time constants.
 */
public final class DrawableIds {

    public static final int firstDrawableId;
    public static final int secondDrawableId;

    static {
        firstDrawableId = 2131099699;
        secondDrawableId = 2131099925;
    }
}
