/*
 * Holds layout ids for the home area in one place: full screens, fragments, item cards with their
 * row items, and the jobs charts. Callers refer to these fields instead of the generated layout
 * class directly.
 */
package homeresources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    /**
     * The constructor is private and empty, so the class only holds constants and is never
     * instantiated.
     */
    private LayoutIds() {
    }

    /**
     * Each name is its layout file name in upper case, for example ITEM_QUOTE_ROW_ITEM for
     * item_quote_row_item, and the fields are sorted by that name in ASCII order.
     */
    public static final int ACTIVITY_ACTIVITIES = app.R.layout.activity_activities;
    public static final int ACTIVITY_STATS_BY_CATEGORY = app.R.layout.activity_stats_by_category;
    public static final int ACTIVITY_TIMESHEET_BY_LOCATION = app.R.layout.activity_timesheet_by_location;
    public static final int ACTIVITY_TIMESHEET_BY_TEAM = app.R.layout.activity_timesheet_by_team;
    public static final int FRAGMENT_BROADCAST_ALERT = app.R.layout.fragment_broadcast_alert;
    public static final int FRAGMENT_DASHBOARD = app.R.layout.fragment_dashboard;
    public static final int FRAGMENT_NOTIFICATION = app.R.layout.fragment_notification;
    public static final int ITEM_ANNOUNCEMENTS = app.R.layout.item_announcements;
    public static final int ITEM_ATTENDANCE_STATS = app.R.layout.item_attendance_stats;
    public static final int ITEM_CUSTOMER_FEEDBACK = app.R.layout.item_customer_feedback;
    public static final int ITEM_CUSTOMER_STATS = app.R.layout.item_customer_stats;
    public static final int ITEM_EMPLOYEE_FEEDBACK = app.R.layout.item_employee_feedback;
    /**
     * INVOICES_DUE_TODAY sorts before INVOICE_ROW_ITEM because S comes before the underscore in
     * ASCII. The same rule puts QUOTES_ before QUOTE_ and DEFAULTERS before DEFAULTER_.
     */
    public static final int ITEM_INVOICES_DUE_TODAY = app.R.layout.item_invoices_due_today;
    public static final int ITEM_INVOICE_ROW_ITEM = app.R.layout.item_invoice_row_item;
    public static final int ITEM_QUOTATION_STATS = app.R.layout.item_quotation_stats;
    public static final int ITEM_QUOTES_EXPIRING_TODAY = app.R.layout.item_quotes_expiring_today;
    public static final int ITEM_QUOTE_ROW_ITEM = app.R.layout.item_quote_row_item;
    public static final int ITEM_TIMESHEET_APPROVED_TIMEOFF_ROW_ITEM = app.R.layout.item_timesheet_approved_timeoff_row_item;
    public static final int ITEM_TIMESHEET_DEFAULTERS = app.R.layout.item_timesheet_defaulters;
    public static final int ITEM_TIMESHEET_DEFAULTER_ROW_ITEM = app.R.layout.item_timesheet_defaulter_row_item;
    public static final int ITEM_TIMESHEET_TEAM_AVAILABILITY = app.R.layout.item_timesheet_team_availability;
    public static final int ITEM_TIMESHEET_TIMEOFF_REQUEST_ROW_ITEM = app.R.layout.item_timesheet_timeoff_request_row_item;
    /**
     * The JOBS_ layouts have no ITEM_ or FRAGMENT_ prefix, but their names still match their file
     * names exactly.
     */
    public static final int JOBS_BY_CATEGORY = app.R.layout.jobs_by_category;
    public static final int JOBS_BY_CUSTOMER_CATEGORY = app.R.layout.jobs_by_customer_category;
    public static final int JOBS_BY_TEAM = app.R.layout.jobs_by_team;
    public static final int JOBS_BY_USER = app.R.layout.jobs_by_user;
    public static final int JOBS_SCHEDULED_BOOKED = app.R.layout.jobs_scheduled_booked;
}
