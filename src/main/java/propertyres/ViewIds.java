package propertyres;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int action_save = app.R.id.action_save;
    public static final int add_document = app.R.id.add_document;
    public static final int add_image = app.R.id.add_image;
    public static final int preview_attachment = app.R.id.preview_attachment;
    public static final int remove_attachment = app.R.id.remove_attachment;
    public static final int scan_document = app.R.id.scan_document;
}
