package app.resources.ids;

/**
 * Drawable resource aliases, so other code can refer to them by these names.
 */
public final class DrawableIds {

    public static final int IMAGE_RES = R.drawable.ic_pen_black;

    public static final int ICON_RES = R.drawable.ic_time;

    // Ids that callers read by name; the values come from the generated R class.
    public static final int USER = app.R.drawable.user;
    public static final int a = app.R.drawable.a;
    public static final int y = app.R.drawable.y;
}
