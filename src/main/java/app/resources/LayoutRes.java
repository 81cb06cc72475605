/*
 * Holds layout resource ids for estimate, deposit payment, customer list, dropdown, form and
 * generic list screens, for inflating views or setting content. Some layouts can be reached under
 * two field names, one camelCase and one snake_case, that read the same R.layout entry and so hold
 * equal values. Other fields read layouts whose names differ from the field name.
 */
package app.resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutRes {

    private LayoutRes() {
    }

    public static final int CUSTOMER_ITEM_LAYOUT = app.R.layout.customer_item_layout;
    public static final int activityEstimateDetail = app.R.layout.activity_estimate_detail;
    public static final int activity_estimate_picker = app.R.layout.activity_estimate_picker;
    public static final int activity_new_estimate = app.R.layout.activity_new_estimate;
    public static final int appBarList = app.R.layout.app_bar_list;
    public static final int customerListItem = app.R.layout.customer_list_item;
    public static final int detailRows = app.R.layout.detail_rows;
    public static final int details_screen = app.R.layout.details_screen;
    public static final int dropdownForm = app.R.layout.dropdown_form;
    /**
     * dropdownItem and dropdown_item both read R.layout.dropdown_item. An id compared against
     * either one matches the same layout.
     */
    public static final int dropdownItem = app.R.layout.dropdown_item;
    public static final int dropdown_item = app.R.layout.dropdown_item;
    public static final int estimateActionsItem = app.R.layout.estimate_actions_item;
    /**
     * fabList reads the same fab_list layout as CustomerBR.fab_list, so the two constants are
     * equal.
     */
    public static final int fabList = app.R.layout.fab_list;
    /**
     * form loads the dialog_organisations_filter layout, not a layout named form.
     */
    public static final int form = app.R.layout.dialog_organisations_filter;
    public static final int formLayout = app.R.layout.form_layout;
    public static final int form_field = app.R.layout.form_field;
    /**
     * fragmentEstimateActivities and fragment_estimate_activities both read one layout, so their
     * values are equal and either one inflates the same view tree.
     */
    public static final int fragmentEstimateActivities = app.R.layout.fragment_estimate_activities;
    public static final int fragment_deposit_payment_link = app.R.layout.fragment_deposit_payment_link;
    public static final int fragment_deposit_payment_picker = app.R.layout.fragment_deposit_payment_picker;
    public static final int fragment_estimate_activities = app.R.layout.fragment_estimate_activities;
    public static final int fragment_estimate_detail = app.R.layout.fragment_estimate_detail;
    public static final int fragment_estimate_notes = app.R.layout.fragment_estimate_notes;
    public static final int fragment_estimates = app.R.layout.fragment_estimates;
    /**
     * itemCard loads item_organization_property, unlike LayoutIds.itemCard, which loads item_card.
     * Importing the wrong class's itemCard inflates a different row.
     */
    public static final int itemCard = app.R.layout.item_organization_property;
    public static final int itemRow = app.R.layout.item_row;
    public static final int item_estimate_activity_estimate_picker = app.R.layout.item_estimate_activity_estimate_picker;
    public static final int item_estimate_activity_fragment_estimate_activities = app.R.layout.item_estimate_activity_fragment_estimate_activities;
    public static final int item_estimate_detail_activity_estimate_detail = app.R.layout.item_estimate_detail_activity_estimate_detail;
    public static final int item_estimate_fragment_estimates = app.R.layout.item_estimate_fragment_estimates;
    public static final int item_summary = app.R.layout.item_summary;
    public static final int layout_list = app.R.layout.layout_list;
    public static final int layout_refresh_list = app.R.layout.layout_refresh_list;
    /**
     * listScreen and list_screen are two names for the single list_screen layout.
     */
    public static final int listScreen = app.R.layout.list_screen;
    public static final int list_screen = app.R.layout.list_screen;
    public static final int profileActivity = app.R.layout.profile_activity;
    public static final int recordPayment = app.R.layout.record_payment;
    public static final int tagged_details = app.R.layout.tagged_details;
}
