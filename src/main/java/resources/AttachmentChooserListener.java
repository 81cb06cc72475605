package resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AttachmentChooserListener {

    private AttachmentChooserListener() {
    }

    public static final int line_change_requested = app.R.drawable.line_change_requested;
    public static final int line_done = app.R.drawable.line_done;
    public static final int line_pending = app.R.drawable.line_pending;
    public static final int line_rejected = app.R.drawable.line_rejected;
}
