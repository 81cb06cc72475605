/*
 * Collects int ids of the app's layout resources in one class, so callers name them through
 * teamslayout.LayoutIds rather than app.R.layout. Each field copies one value of the generated R
 * class under the resource's own name, so a resource renamed or removed in R stops this class from
 * compiling.
 */
package teamslayout;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    /**
     * Private and empty, so only the static fields are ever read.
     */
    private LayoutIds() {
    }

    public static final int activity_employee_picker = app.R.layout.activity_employee_picker;
    public static final int activity_new_employee_file = app.R.layout.activity_new_employee_file;
    public static final int activity_team_details = app.R.layout.activity_team_details;
    public static final int activity_team_employee_picker = app.R.layout.activity_team_employee_picker;
    /**
     * The same R value is also exposed as teamres.LayoutIds.activity_team_picker; both fields hold
     * one id.
     */
    public static final int activity_team_picker = app.R.layout.activity_team_picker;
    public static final int fragment_employee_details = app.R.layout.fragment_employee_details;
    public static final int fragment_employee_docs = app.R.layout.fragment_employee_docs;
    public static final int fragment_employee_jobs = app.R.layout.fragment_employee_jobs;
    public static final int fragment_employee_work_hour = app.R.layout.fragment_employee_work_hour;
    public static final int fragment_employees = app.R.layout.fragment_employees;
    public static final int fragment_teams = app.R.layout.fragment_teams;
    public static final int item_employee_activity_team = app.R.layout.item_employee_activity_team;
    public static final int item_employee_fragment_employees = app.R.layout.item_employee_fragment_employees;
    public static final int item_team_teams_fragment = app.R.layout.item_team_teams_fragment;
    public static final int item_work_hour_employee_work_hours = app.R.layout.item_work_hour_employee_work_hours;
}
