/*
 * String resource ids held as int constants named after their resources. The int is only an id:
 * the text comes from Resources in the current locale.
 */
package app.res;

import resource.Resource;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppStrings {

    /**
     * The private constructor leaves the class as a holder of static fields only.
     */
    private AppStrings() {
    }

    /**
     * Fields are kept in alphabetical order of name, which also groups the please_provide and
     * please_select ids together; a new id goes in at its place by name.
     */
    public static final int add_timeoff = app.R.string.add_timeoff;
    public static final int assign_to_format = app.R.string.assign_to_format;
    public static final int create = app.R.string.create;
    public static final int creating_timeoff = app.R.string.creating_timeoff;
    public static final int date_range_format = app.R.string.date_range_format;
    public static final int dismiss = app.R.string.dismiss;
    public static final int end_time = app.R.string.end_time;
    public static final int error_msg_no_internet = app.R.string.error_msg_no_internet;
    public static final int error_msg_something_went_wrong = app.R.string.error_msg_something_went_wrong;
    public static final int new_todo_assign_to = app.R.string.new_todo_assign_to;
    public static final int no_teams_found = app.R.string.no_teams_found;
    public static final int please_provide_end_date = app.R.string.please_provide_end_date;
    public static final int please_provide_end_time = app.R.string.please_provide_end_time;
    public static final int please_provide_start_date = app.R.string.please_provide_start_date;
    public static final int please_provide_start_time = app.R.string.please_provide_start_time;
    public static final int please_select_assignee = app.R.string.please_select_assignee;
    public static final int please_select_reason = app.R.string.please_select_reason;
    public static final int please_select_team = app.R.string.please_select_team;
    public static final int please_wait = app.R.string.please_wait;
    public static final int select_team = app.R.string.select_team;
    public static final int start_time = app.R.string.start_time;
    /**
     * timeoff_exceeds_max_days and timeoff_exceeds_max_days_for_month are separate resources, so
     * changing the text of one leaves the other as it is.
     */
    public static final int timeoff_exceeds_max_days = app.R.string.timeoff_exceeds_max_days;
    public static final int timeoff_exceeds_max_days_for_month = app.R.string.timeoff_exceeds_max_days_for_month;
    public static final int timeoff_invalid_date = app.R.string.timeoff_invalid_date;
    public static final int update_timeoff = app.R.string.update_timeoff;
    public static final int updating_timeoff = app.R.string.updating_timeoff;
}
