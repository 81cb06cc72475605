package app.resources.ids2;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int approvedColor = app.R.color.approvedColor;
    public static final int pendingColor = app.R.color.pendingColor;
    public static final int rejectedColor = app.R.color.rejectedColor;
}
