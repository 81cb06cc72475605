package uploadqueue;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class UploadIcons {

    private UploadIcons() {
    }

    public static final int CANCEL = app.R.drawable.ic_close;
}
