/*
 * Collects the string resource ids for the employee enrollment flow and for the punch in, punch
 * out, resume and break labels. Each field reads the R.string entry with the identical name.
 * Callers pass them to a Context or Resources lookup to get localized text.
 */
package app.resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppStrings {

    private AppStrings() {
    }

    /**
     * enrollment_failed_load_employees and its _offline variant are distinct resources with
     * distinct ids, so the caller has to choose which message to show.
     */
    public static final int enrollment_failed_enroll_employee_offline = app.R.string.enrollment_failed_enroll_employee_offline;
    public static final int enrollment_failed_load_employees = app.R.string.enrollment_failed_load_employees;
    public static final int enrollment_failed_load_employees_offline = app.R.string.enrollment_failed_load_employees_offline;
    public static final int enrollment_progress_message = app.R.string.enrollment_progress_message;
    public static final int enrollment_progress_title = app.R.string.enrollment_progress_title;
    public static final int enrollment_select_employee_first = app.R.string.enrollment_select_employee_first;
    public static final int enrollment_success = app.R.string.enrollment_success;
    public static final int error_msg_something_went_wrong = app.R.string.error_msg_something_went_wrong;
    public static final int punch_in = app.R.string.punch_in;
    public static final int punch_out = app.R.string.punch_out;
    public static final int resume_work = app.R.string.resume_work;
    public static final int select_employee = app.R.string.select_employee;
    public static final int timesheet_break = app.R.string.timesheet_break;
}
