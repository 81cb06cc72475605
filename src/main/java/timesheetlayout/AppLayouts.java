/*
 * Collects int ids of the app's layout resources in one class, so callers name them through
 * timesheetlayout.AppLayouts rather than app.R.layout. Each field copies its R value under the
 * resource's own name.
 */
package timesheetlayout;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppLayouts {

    /**
     * Private and empty, so the class is never instantiated.
     */
    private AppLayouts() {
    }

    /**
     * A resource renamed or removed in R stops this class from compiling.
     */
    public static final int activity_add_timeoff = app.R.layout.activity_add_timeoff;
    public static final int activity_enrollment_detail = app.R.layout.activity_enrollment_detail;
    public static final int activity_enrollment_list = app.R.layout.activity_enrollment_list;
    public static final int activity_timeoff = app.R.layout.activity_timeoff;
    public static final int activity_timesheet_defaulters = app.R.layout.activity_timesheet_defaulters;
    public static final int fragment_approval_timeoff = app.R.layout.fragment_approval_timeoff;
    public static final int fragment_pending_timeoff = app.R.layout.fragment_pending_timeoff;
    public static final int fragment_timesheet = app.R.layout.fragment_timesheet;
    public static final int item_enrollment_activity_enrollment = app.R.layout.item_enrollment_activity_enrollment;
    public static final int item_timesheet_fragment_timesheet = app.R.layout.item_timesheet_fragment_timesheet;
    public static final int item_timesheetdefaulters = app.R.layout.item_timesheetdefaulters;
}
