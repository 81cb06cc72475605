/*
 * Holds string ids for a dismiss action, file size, connectivity and timeout errors, relative-time
 * phrases and form validation messages.
 */
package app.includes;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppStrings {

    private AppStrings() {
    }

    /**
     * Reads the same app.R.string.dismiss as CommonStringRes.dismiss, so both constants hold one
     * id and one text.
     */
    public static final int dismiss = app.R.string.dismiss;
    public static final int file_too_large_message = app.R.string.file_too_large_message;
    public static final int noConnectivityError = app.R.string.noConnectivityError;
    /**
     * Each of the seven relative_time ids names one phrase; nothing here picks among them, and
     * that choice is left to the caller.
     */
    public static final int relative_time_a_minute_ago = app.R.string.relative_time_a_minute_ago;
    public static final int relative_time_an_hour_ago = app.R.string.relative_time_an_hour_ago;
    public static final int relative_time_hours_ago = app.R.string.relative_time_hours_ago;
    public static final int relative_time_in_the_future = app.R.string.relative_time_in_the_future;
    public static final int relative_time_minutes_ago = app.R.string.relative_time_minutes_ago;
    public static final int relative_time_moments_ago = app.R.string.relative_time_moments_ago;
    public static final int relative_time_yesterday = app.R.string.relative_time_yesterday;
    public static final int timeoutError = app.R.string.timeoutError;
    /**
     * The three validation ids read three distinct resources, so each message is changed on its
     * own.
     */
    public static final int validation_field_required = app.R.string.validation_field_required;
    public static final int validation_product_not_on_job = app.R.string.validation_product_not_on_job;
    public static final int validation_quantity_exceeded = app.R.string.validation_quantity_exceeded;
}
