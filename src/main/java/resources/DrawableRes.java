package resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class DrawableRes {

    private DrawableRes() {
    }

    public static final int dp_dark_3 = app.R.drawable.dp_dark_3;
}
