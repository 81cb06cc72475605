package app.resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ColorRes {

    private ColorRes() {
    }

    public static final int statusAwaiting = app.R.color.statusAwaiting;
    public static final int statusNegative = app.R.color.statusNegative;
    public static final int statusNeutral = app.R.color.statusNeutral;
    public static final int statusPositive = app.R.color.statusPositive;
}
