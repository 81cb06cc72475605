package app.resids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class IconIds {

    private IconIds() {
    }

    public static final int backIcon = app.R.drawable.back_icon;
    public static final int createIcon = app.R.drawable.create_icon;
    public static final int leadingIcon = app.R.drawable.leading_icon;
    public static final int trailingIcon = app.R.drawable.trailing_icon;
}
