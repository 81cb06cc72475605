package i20;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringRes {

    private StringRes() {
    }

    public static final int camera_audio_permission_required = app.R.string.camera_audio_permission_required;
    public static final int cancel = app.R.string.cancel;
    public static final int permission_denied_message = app.R.string.permission_denied_message;
    public static final int permission_request_cancelled = app.R.string.permission_request_cancelled;
    public static final int permission_required = app.R.string.permission_required;
    public static final int settings = app.R.string.settings;
    public static final int team_user_count = app.R.string.team_user_count;
}
