package assign;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int ic_selected = app.R.drawable.ic_selected;
    public static final int ic_unselected = app.R.drawable.ic_unselected;
}
