/*
 * Mirrors the strings this package uses as plain int fields sorted by name; a removed or renamed
 * resource breaks compilation at its field here rather than in each caller.
 */
package propertyres;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringIds {

    /**
     * Private and never called: the class has only static fields and no instances.
     */
    private StringIds() {
    }

    /**
     * Keep new fields in name order; a name may also appear in other id classes, as cancel does in
     * res.AppStrings, where it reads the same resource.
     */
    public static final int attachment_added = app.R.string.attachment_added;
    public static final int attachment_required = app.R.string.attachment_required;
    public static final int cancel = app.R.string.cancel;
    public static final int creating_new_attachment = app.R.string.creating_new_attachment;
    public static final int dismiss = app.R.string.dismiss;
    public static final int document_selected = app.R.string.document_selected;
    public static final int file_size_exceeded = app.R.string.file_size_exceeded;
    public static final int image_picker_subtitle = app.R.string.image_picker_subtitle;
    public static final int image_picker_title = app.R.string.image_picker_title;
    public static final int image_selected = app.R.string.image_selected;
    public static final int loading_title = app.R.string.loading_title;
    public static final int new_attachment = app.R.string.new_attachment;
    public static final int no_app_to_open_file = app.R.string.no_app_to_open_file;
    public static final int note_cancel_message = app.R.string.note_cancel_message;
    /**
     * offline_message here is its own resource, separate from res.AppStrings' offline_error and
     * error_offline.
     */
    public static final int offline_message = app.R.string.offline_message;
    public static final int permission_granted = app.R.string.permission_granted;
    public static final int permission_required = app.R.string.permission_required;
    public static final int settings = app.R.string.settings;
    public static final int storage_access_permission = app.R.string.storage_access_permission;
    public static final int text_required = app.R.string.text_required;
    public static final int upload_failed = app.R.string.upload_failed;
}
