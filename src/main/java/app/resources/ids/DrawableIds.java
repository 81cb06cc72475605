package app.resources.ids;

/**
 * Drawable resource aliases, so other code can refer to them by these names.
 */
public final class DrawableIds {

    public static final int IMAGE_RES = R.drawable.ic_pen_black;

    public static final int ICON_RES = R.drawable.ic_time;
}
