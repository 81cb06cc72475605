package app.resources.ids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ColorRes {

    private ColorRes() {
    }

    public static final int c = app.R.color.c;
    public static final int chipBackground = app.R.color.chipBackground;
    public static final int chipText = app.R.color.chipText;
    public static final int d = app.R.color.d;
}
