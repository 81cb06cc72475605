package app.resources.ids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class DrawableRes {

    private DrawableRes() {
    }

    public static final int checkedIcon = app.R.drawable.checked_icon;
}
