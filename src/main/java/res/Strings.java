/*
 * Collects string ids from app.R.string under their generated names as static ints. This class
 * only names them and holds no text.
 */
package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class Strings {

    /**
     * Private constructor, so Strings is used only through its static fields.
     */
    private Strings() {
    }

    public static final int asset_title = app.R.string.asset_title;
    public static final int contact_options_title = app.R.string.contact_options_title;
    public static final int details = app.R.string.details;
    /**
     * dialog_cancel is a separate id from StringIds.cancel, so the two may resolve to different
     * text.
     */
    public static final int dialog_cancel = app.R.string.dialog_cancel;
    public static final int error_loading = app.R.string.error_loading;
    public static final int history_title_format = app.R.string.history_title_format;
    public static final int jobs = app.R.string.jobs;
    public static final int location_title = app.R.string.location_title;
    public static final int mobile_format = app.R.string.mobile_format;
    public static final int no_app_to_handle = app.R.string.no_app_to_handle;
    public static final int no_contact_info = app.R.string.no_contact_info;
    public static final int offline_error = app.R.string.offline_error;
    public static final int open_settings = app.R.string.open_settings;
    public static final int permission_denied = app.R.string.permission_denied;
    /**
     * permission_title, permission_message and permission_denied are three distinct ids.
     */
    public static final int permission_message = app.R.string.permission_message;
    public static final int permission_title = app.R.string.permission_title;
    public static final int phone_format = app.R.string.phone_format;
    /**
     * qr_code_url holds only the id of a string resource. The text itself is not in this class.
     */
    public static final int qr_code_url = app.R.string.qr_code_url;
    public static final int select_team = app.R.string.select_team;
    public static final int select_team_first = app.R.string.select_team_first;
}
