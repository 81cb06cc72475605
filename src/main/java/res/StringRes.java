/*
 * Collects string ids from app.R.string under their generated names, as static ints. Nothing in
 * the class changes at run time; it only names ids. Several fields share a name or value with
 * fields in other holders.
 */
package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringRes {

    /**
     * Private constructor, so StringRes exists only for its static fields.
     */
    private StringRes() {
    }

    public static final int addTag = app.R.string.addTag;
    public static final int allFormatsHint = app.R.string.allFormatsHint;
    /**
     * The invoice counts from badDebtInvoicesCount to partiallyPaidInvoicesCount are R.string ids,
     * not R.plurals, so resolving one yields a single form whatever the count.
     */
    public static final int badDebtInvoicesCount = app.R.string.badDebtInvoicesCount;
    public static final int barcodeHint = app.R.string.barcodeHint;
    public static final int barcodeProcessorError = app.R.string.barcodeProcessorError;
    /**
     * Fields ending in _format are ordinary string ids. This class holds no arguments for them and
     * does no formatting.
     */
    public static final int break_time_format = app.R.string.break_time_format;
    /**
     * check_in and check_out come from app.R.string. IdRes.check_in and IdRes.check_out share the
     * names but come from app.R.id, and since all are ints, a swap compiles.
     */
    public static final int check_in = app.R.string.check_in;
    public static final int check_out = app.R.string.check_out;
    public static final int custom_fields_title = app.R.string.custom_fields_title;
    /**
     * customers_jobs_count and the *_total_format fields are single strings, not plural ids like
     * PluralIds.jobs_count.
     */
    public static final int customers_jobs_count = app.R.string.customers_jobs_count;
    public static final int customers_title = app.R.string.customers_title;
    public static final int customers_total_format = app.R.string.customers_total_format;
    /**
     * date_range and jobs_title equal the StringIds fields of the same names, both copied from
     * app.R.string.
     */
    public static final int date_range = app.R.string.date_range;
    public static final int download_error = app.R.string.download_error;
    public static final int downloading_message = app.R.string.downloading_message;
    public static final int downloading_title = app.R.string.downloading_title;
    public static final int end_break = app.R.string.end_break;
    public static final int estimate_date_format = app.R.string.estimate_date_format;
    public static final int estimate_expiry_format = app.R.string.estimate_expiry_format;
    public static final int job_date_format = app.R.string.job_date_format;
    public static final int jobs_graph_due = app.R.string.jobs_graph_due;
    public static final int jobs_graph_new = app.R.string.jobs_graph_new;
    public static final int jobs_graph_scheduled = app.R.string.jobs_graph_scheduled;
    public static final int jobs_title = app.R.string.jobs_title;
    public static final int jobs_total_format = app.R.string.jobs_total_format;
    public static final int loading_dialog_message = app.R.string.loading_dialog_message;
    public static final int loading_dialog_title = app.R.string.loading_dialog_title;
    public static final int location = app.R.string.location;
    public static final int map_marker_title = app.R.string.map_marker_title;
    public static final int more_users_count = app.R.string.more_users_count;
    public static final int on_break_message = app.R.string.on_break_message;
    public static final int openInvoicesCount = app.R.string.openInvoicesCount;
    public static final int overdueInvoicesCount = app.R.string.overdueInvoicesCount;
    public static final int paidInvoicesCount = app.R.string.paidInvoicesCount;
    public static final int partiallyPaidInvoicesCount = app.R.string.partiallyPaidInvoicesCount;
    public static final int properties_title = app.R.string.properties_title;
    public static final int properties_total_format = app.R.string.properties_total_format;
    /**
     * punch_in through punch_out_message are separate ids for each message and dialog part. No
     * field here is shared between punch-in and punch-out.
     */
    public static final int punch_in = app.R.string.punch_in;
    public static final int punch_in_dialog_message = app.R.string.punch_in_dialog_message;
    public static final int punch_in_dialog_title = app.R.string.punch_in_dialog_title;
    public static final int punch_in_message = app.R.string.punch_in_message;
    public static final int punch_in_time_format = app.R.string.punch_in_time_format;
    public static final int punch_out_dialog_message = app.R.string.punch_out_dialog_message;
    public static final int punch_out_dialog_title = app.R.string.punch_out_dialog_title;
    public static final int punch_out_message = app.R.string.punch_out_message;
    public static final int qrCodeHint = app.R.string.qrCodeHint;
    public static final int select_mood_error = app.R.string.select_mood_error;
    public static final int share_chooser_title = app.R.string.share_chooser_title;
    public static final int share_image_error = app.R.string.share_image_error;
    public static final int shift_timing_format = app.R.string.shift_timing_format;
    public static final int stats_by_category = app.R.string.stats_by_category;
    public static final int status_jobs = app.R.string.status_jobs;
    public static final int take_break_message = app.R.string.take_break_message;
    public static final int team_name = app.R.string.team_name;
    public static final int timesheet_by_location = app.R.string.timesheet_by_location;
    public static final int timesheet_by_team = app.R.string.timesheet_by_team;
    /**
     * total_users is a string id. IdRes.total_users has the same name but is a view id.
     */
    public static final int total_users = app.R.string.total_users;
}
