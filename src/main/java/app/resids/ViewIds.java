package app.resids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int fileName = app.R.id.fileName;
    public static final int recordButton = app.R.id.recordButton;
    public static final int sendButton = app.R.id.sendButton;
}
