package previewresources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int btnCancel = app.R.id.btnCancel;
    public static final int btnConfirm = app.R.id.btnConfirm;
}
