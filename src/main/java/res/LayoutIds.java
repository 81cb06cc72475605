/*
 * Collects layout ids from app.R.layout under names callers use, mixing upper-case, camel-case and
 * snake-case fields. Most fields copy the layout of the matching name. Several take a layout whose
 * name differs from the field, and some layouts appear under two fields, which then hold equal
 * values.
 */
package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    /**
     * Private constructor, so LayoutIds is read only through its static fields.
     */
    private LayoutIds() {
    }

    public static final int ACTIVITY_EDIT_ASSET = app.R.layout.activity_edit_asset;
    public static final int ACTIVITY_PROPERTY_PICKER = app.R.layout.activity_property_picker;
    public static final int AUTOCOMPLETE_ITEM_VIEW = app.R.layout.autocomplete_item_view;
    /**
     * Equals LayoutRes.custom_fields_group, as both copy app.R.layout.custom_fields_group.
     */
    public static final int CUSTOM_FIELDS_GROUP = app.R.layout.custom_fields_group;
    public static final int ITEM_ADDRESS = app.R.layout.item_address;
    public static final int ITEM_ASSET = app.R.layout.item_asset;
    public static final int ITEM_ASSIGNED_EMPLOYEES = app.R.layout.item_assigned_employees;
    public static final int ITEM_CONTRACT = app.R.layout.item_contract;
    public static final int ITEM_CUSTOMER = app.R.layout.item_customer;
    public static final int ITEM_CUSTOM_FIELDS = app.R.layout.item_custom_fields;
    public static final int ITEM_EMPLOYEE = app.R.layout.item_employee;
    public static final int NO_CUSTOM_FIELDS = app.R.layout.no_custom_fields;
    /**
     * Holds app.R.layout.activity_shared_image_viewer. MenuIds.SHARED_IMAGE_VIEWER shares the
     * field name but is a menu id, and both are ints, so mixing them compiles.
     */
    public static final int SHARED_IMAGE_VIEWER = app.R.layout.activity_shared_image_viewer;
    public static final int SIMPLE_LIST_ITEM = app.R.layout.simple_list_item;
    public static final int activityList = app.R.layout.activity_list;
    public static final int activityLogin = app.R.layout.activity_login;
    public static final int activity_content = app.R.layout.activity_content;
    public static final int activity_invoice_picker = app.R.layout.activity_invoice_picker;
    public static final int activity_stats_by_category = app.R.layout.activity_stats_by_category;
    /**
     * A separate layout from activity_timesheet_by_team, which this class exposes only under the
     * name scroll_toolbar_base.
     */
    public static final int activity_timesheet_by_location = app.R.layout.activity_timesheet_by_location;
    public static final int addTagChip = app.R.layout.add_tag_chip;
    public static final int appBarLayout = app.R.layout.app_bar_layout;
    /**
     * calendarFragment and fragmentSchedule both hold app.R.layout.fragment_schedule, so they are
     * equal. Pointing one field at another layout leaves the other unchanged.
     */
    public static final int calendarFragment = app.R.layout.fragment_schedule;
    public static final int cardItemLayout = app.R.layout.card_item_layout;
    public static final int card_image_item = app.R.layout.card_image_item;
    public static final int card_summary = app.R.layout.card_summary;
    public static final int content_form = app.R.layout.content_form;
    /**
     * dropdownItem and dropdown_item are two names for app.R.layout.dropdown_item and compare
     * equal.
     */
    public static final int dropdownItem = app.R.layout.dropdown_item;
    public static final int dropdown_item = app.R.layout.dropdown_item;
    public static final int edit_form = app.R.layout.edit_form;
    /**
     * employeeDetails and employeeWorkHour hold the fragment_employee_details and
     * fragment_employee_work_hour layouts under shorter names.
     */
    public static final int employeeDetails = app.R.layout.fragment_employee_details;
    public static final int employeeWorkHour = app.R.layout.fragment_employee_work_hour;
    public static final int fabLayout = app.R.layout.fab_layout;
    public static final int fragmentSchedule = app.R.layout.fragment_schedule;
    public static final int fragment_invoices = app.R.layout.fragment_invoices;
    public static final int invoiceActivities = app.R.layout.invoice_activities;
    public static final int invoiceListItem = app.R.layout.invoice_list_item;
    public static final int invoiceStatsCard = app.R.layout.invoice_stats_card;
    public static final int item_category_stats = app.R.layout.item_category_stats;
    /**
     * Holds app.R.layout.item_quote_row_item, not a layout named item_estimate, so a search by
     * layout file name finds it only under that other name.
     */
    public static final int item_estimate = app.R.layout.item_quote_row_item;
    public static final int item_job_graph = app.R.layout.item_job_graph;
    public static final int item_job_type_stats = app.R.layout.item_job_type_stats;
    public static final int item_jobs_by_user = app.R.layout.item_jobs_by_user;
    public static final int item_punch_status = app.R.layout.item_punch_status;
    public static final int item_status_stats = app.R.layout.item_status_stats;
    public static final int item_user_stats = app.R.layout.item_user_stats;
    public static final int linear_item = app.R.layout.linear_item;
    public static final int list_screen = app.R.layout.list_screen;
    /**
     * Holds app.R.layout.payment_dialog, and the camel-case name is the only difference.
     */
    public static final int paymentDialog = app.R.layout.payment_dialog;
    public static final int recyclerLayout = app.R.layout.recycler_layout;
    public static final int recyclerList = app.R.layout.recycler_list;
    public static final int refreshLayout = app.R.layout.refresh_layout;
    public static final int row_timesheet_location = app.R.layout.row_timesheet_location;
    public static final int screen = app.R.layout.screen;
    /**
     * Holds app.R.layout.activity_timesheet_by_team, not a layout named scroll_toolbar_base.
     */
    public static final int scroll_toolbar_base = app.R.layout.activity_timesheet_by_team;
    public static final int skillItem = app.R.layout.skill_item;
    public static final int statesPlaceholder = app.R.layout.states_placeholder;
    public static final int tagChip = app.R.layout.tag_chip;
    public static final int timesheet_table_row = app.R.layout.timesheet_table_row;
    public static final int toolbarRecyclerLayout = app.R.layout.toolbar_recycler_layout;
}
