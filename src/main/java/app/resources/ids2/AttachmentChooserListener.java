package app.resources.ids2;

/** Resource ids that callers read by name: the colours of the status styles. */
public final class AttachmentChooserListener {

    private AttachmentChooserListener() {
    }

    public static final int neutral = app.R.color.DRAFT;
    public static final int pending = app.R.color.pendingColor;
    public static final int positive = app.R.color.approvedColor;
    public static final int negative = app.R.color.rejectedColor;
    public static final int partial = app.R.color.status_partial;
    public static final int archived = app.R.color.status_archived;
    public static final int changeRequested = app.R.color.status_change_requested;
}
