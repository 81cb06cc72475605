package app.resids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int leadingBackground = app.R.color.leadingBackground;
}
