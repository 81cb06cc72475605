package app.resids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class NoteBindingIds {

    private NoteBindingIds() {
    }

    public static final int activityNewNote = app.R.layout.activity_new_note;
    public static final int activityVideoPlayer = app.R.layout.activity_video_player;
    public static final int item_note_add_photo = app.R.layout.item_note_add_photo;
    public static final int item_note_photo = app.R.layout.item_note_photo;
}
