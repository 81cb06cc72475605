package resids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringIds {

    private StringIds() {
    }

    public static final int max_photos = app.R.string.max_photos;
    public static final int new_note_title = app.R.string.new_note_title;
    public static final int submit = app.R.string.submit;
    public static final int note_attachments_limit = app.R.string.note_attachments_limit;
    public static final int dismiss = app.R.string.dismiss;
}
