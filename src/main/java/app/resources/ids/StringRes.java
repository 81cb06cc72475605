/*
 * Gives callers string resource ids by name: texts for settings, date, time and timezone choices,
 * language change, loading, errors, sync and profile updates. Each field copies the generated R
 * field of the same name, so renaming or deleting that resource makes this class fail to compile
 * rather than leaving a stale id. There is no state and no behaviour beyond these constants.
 */
package app.resources.ids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringRes {

    /**
     * Private so the class is never instantiated; it exists only for its static fields.
     */
    private StringRes() {
    }

    public static final int C0 = app.R.string.C0;
    /**
     * Field names follow the resource names exactly, upper or lower case, so the casing a caller
     * uses must match the resource it wants.
     */
    public static final int ERROR_GENERIC = app.R.string.ERROR_GENERIC;
    public static final int ERROR_OFFLINE = app.R.string.ERROR_OFFLINE;
    public static final int H0 = app.R.string.H0;
    /**
     * LOADING_TITLE and LOADING_MESSAGE name different resources from loading_title and
     * loading_message below; the case of the name decides which text a caller gets.
     */
    public static final int LOADING_MESSAGE = app.R.string.LOADING_MESSAGE;
    public static final int LOADING_TITLE = app.R.string.LOADING_TITLE;
    public static final int PICTURE_CROP_FAILED = app.R.string.PICTURE_CROP_FAILED;
    public static final int PROFILE_UPDATED = app.R.string.PROFILE_UPDATED;
    public static final int TITLE_PROFILE = app.R.string.TITLE_PROFILE;
    public static final int account_filter_preferences = app.R.string.account_filter_preferences;
    public static final int cancel = app.R.string.cancel;
    public static final int change_language_message = app.R.string.change_language_message;
    public static final int change_language_title = app.R.string.change_language_title;
    public static final int chatTitle = app.R.string.chatTitle;
    public static final int confirm = app.R.string.confirm;
    public static final int date_format_not_set = app.R.string.date_format_not_set;
    public static final int loading_message = app.R.string.loading_message;
    public static final int loading_title = app.R.string.loading_title;
    public static final int no_internet = app.R.string.no_internet;
    public static final int retry_success = app.R.string.retry_success;
    public static final int select_date_format = app.R.string.select_date_format;
    public static final int select_language = app.R.string.select_language;
    public static final int select_time_format = app.R.string.select_time_format;
    public static final int select_timezone = app.R.string.select_timezone;
    public static final int settings_title = app.R.string.settings_title;
    public static final int settings_update_failed = app.R.string.settings_update_failed;
    public static final int settings_updated = app.R.string.settings_updated;
    public static final int sync_failed = app.R.string.sync_failed;
    public static final int sync_success = app.R.string.sync_success;
    public static final int timezone_not_set = app.R.string.timezone_not_set;
    public static final int timezones_not_loaded = app.R.string.timezones_not_loaded;
    public static final int twelve_hours = app.R.string.twelve_hours;
    public static final int twenty_four_hours = app.R.string.twenty_four_hours;
    public static final int unable_to_open_link = app.R.string.unable_to_open_link;
    public static final int updating_settings = app.R.string.updating_settings;
}
