/*
 * Holds only int constants, sorted by name, that copy ids from app.R.string; a resource that goes
 * away fails compilation at its field here.
 */
package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppStrings {

    /**
     * Private so the class cannot be instantiated; all access is through the static fields.
     */
    private AppStrings() {
    }

    /**
     * Keep new entries in name order; approve_remarks_required sorts before approved_by because
     * the underscore precedes letters in ASCII.
     */
    public static final int approve_remarks_required = app.R.string.approve_remarks_required;
    public static final int approve_timeoff_title = app.R.string.approve_timeoff_title;
    public static final int approved_by = app.R.string.approved_by;
    /**
     * The same resource as propertyres.StringIds.cancel, so both constants hold one id.
     */
    public static final int cancel = app.R.string.cancel;
    public static final int dashboard_all_teams = app.R.string.dashboard_all_teams;
    public static final int date_range = app.R.string.date_range;
    public static final int delete = app.R.string.delete;
    public static final int delete_timeoff_message = app.R.string.delete_timeoff_message;
    public static final int delete_timeoff_title = app.R.string.delete_timeoff_title;
    /**
     * error_generic and generic_error are two resources with their own ids, as are error_offline
     * and offline_error; swapping them changes the text shown.
     */
    public static final int error_generic = app.R.string.error_generic;
    public static final int error_offline = app.R.string.error_offline;
    public static final int generic_error = app.R.string.generic_error;
    public static final int jobs_unavailable = app.R.string.jobs_unavailable;
    public static final int none = app.R.string.none;
    public static final int offline_error = app.R.string.offline_error;
    public static final int reject_remarks_required = app.R.string.reject_remarks_required;
    public static final int reject_timeoff_title = app.R.string.reject_timeoff_title;
    public static final int rejected_by = app.R.string.rejected_by;
    public static final int status_approved = app.R.string.status_approved;
    public static final int status_rejected = app.R.string.status_rejected;
    public static final int submit = app.R.string.submit;
    public static final int timeoff_jobs_count = app.R.string.timeoff_jobs_count;
    public static final int title_enrollments = app.R.string.title_enrollments;
    public static final int user_jobs_title = app.R.string.user_jobs_title;
}
