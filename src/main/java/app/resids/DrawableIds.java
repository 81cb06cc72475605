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

    // Ids that callers read by name; the values come from the generated R class.
    public static final int micIcon = app.R.drawable.mic_icon;
    public static final int stopIcon = app.R.drawable.stop_icon;
}
