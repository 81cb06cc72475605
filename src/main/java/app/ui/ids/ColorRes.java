package app.ui.ids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ColorRes {

    private ColorRes() {
    }

    public static final int active = app.R.color.active;
    public static final int inactive = app.R.color.inactive;
}
