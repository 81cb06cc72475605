package app.resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppIds {

    private AppIds() {
    }

    public static final int auth_pic = app.R.id.auth_pic;
    public static final int cam_toggle_view = app.R.id.cam_toggle_view;
    public static final int confirm_button = app.R.id.confirm_button;
    public static final int entry_details = app.R.id.entry_details;
    public static final int fab = app.R.id.fab;
    public static final int location = app.R.id.location;
    public static final int preview_image = app.R.id.preview_image;
    public static final int retake_button = app.R.id.retake_button;
    public static final int user_info = app.R.id.user_info;
}
