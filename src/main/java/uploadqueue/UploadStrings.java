package uploadqueue;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class UploadStrings {

    private UploadStrings() {
    }

    public static final int CANCEL = app.R.string.CANCEL;
    public static final int TITLE = app.R.string.TITLE;
}
