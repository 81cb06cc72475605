package appres;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int approvedBackground = app.R.drawable.approved_background;
    public static final int defaultBackground = app.R.drawable.default_background;
    public static final int pendingBackground = app.R.drawable.pending_background;
    public static final int rejectedBackground = app.R.drawable.rejected_background;
}
