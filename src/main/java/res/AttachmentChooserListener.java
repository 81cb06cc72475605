package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AttachmentChooserListener {

    private AttachmentChooserListener() {
    }

    public static final int line_done = app.R.drawable.line_done;
    public static final int line_partial = app.R.drawable.line_partial;
    public static final int line_pending = app.R.drawable.line_pending;
    public static final int line_void = app.R.drawable.line_void;
}
