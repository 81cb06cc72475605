/*
 * Names view ids from R.id for rows such as profile, language, notifications, sync and timezone,
 * for two filter switches, a retry row and a picture button. Callers use them to find those views
 * or to react to them by id. Every field except CHANGE_PICTURE_BUTTON reads the R.id entry with
 * the identical name.
 */
package app.resources.ids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class IdRes {

    private IdRes() {
    }

    /**
     * CHANGE_PICTURE_BUTTON is upper-case but reads R.id.changePictureButton. A search for the XML
     * id has to use the camelCase spelling.
     */
    public static final int CHANGE_PICTURE_BUTTON = app.R.id.changePictureButton;
    public static final int chat_support_layout = app.R.id.chat_support_layout;
    public static final int date_format_layout = app.R.id.date_format_layout;
    public static final int filter_layout = app.R.id.filter_layout;
    public static final int filter_primary_switch = app.R.id.filter_primary_switch;
    public static final int filter_secondary_switch = app.R.id.filter_secondary_switch;
    public static final int help_center_layout = app.R.id.help_center_layout;
    public static final int language_layout = app.R.id.language_layout;
    public static final int licenses_layout = app.R.id.licenses_layout;
    public static final int notifications_layout = app.R.id.notifications_layout;
    public static final int privacy_policy_layout = app.R.id.privacy_policy_layout;
    public static final int profile_layout = app.R.id.profile_layout;
    public static final int rate_us_layout = app.R.id.rate_us_layout;
    public static final int retry_layout = app.R.id.retry_layout;
    public static final int sync_layout = app.R.id.sync_layout;
    public static final int terms_layout = app.R.id.terms_layout;
    public static final int time_format_layout = app.R.id.time_format_layout;
    public static final int timezone_layout = app.R.id.timezone_layout;
    public static final int whats_new_layout = app.R.id.whats_new_layout;
}
