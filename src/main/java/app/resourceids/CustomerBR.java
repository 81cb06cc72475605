/*
 * Gives customer screens one place to look up the ids of their layouts and views, with every value
 * read from the generated R class. The fields mix two R namespaces. Most point into R.layout and
 * are for inflating. activity_customer_picker, activity_new_customer, fragment_customer_jobs,
 * fragment_customer_notes, fragment_customers and the item_customer* fields point into R.id and
 * are for finding or tagging views. Use a field only where its namespace fits, because a view id
 * handed to a layout inflater names no layout and the inflate fails.
 */
package app.resourceids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class CustomerBR {

    /**
     * The private constructor means the class only holds static fields and is never instantiated.
     */
    private CustomerBR() {
    }

    /**
     * activityCustomerPicker and activity_customer_picker differ only in case style, but they read
     * R.layout and R.id respectively. Their values differ and one cannot stand in for the other.
     */
    public static final int activityCustomerPicker = app.R.layout.activity_customer_picker;
    public static final int activity_customer_picker = app.R.id.activity_customer_picker;
    public static final int activity_new_customer = app.R.id.activity_new_customer;
    public static final int balance = app.R.layout.balance;
    public static final int contact = app.R.layout.contact;
    public static final int customerMap = app.R.layout.customer_map;
    public static final int customerPickerItem = app.R.layout.customer_picker_item;
    public static final int description = app.R.layout.description;
    public static final int details = app.R.layout.details;
    public static final int fab_list = app.R.layout.fab_list;
    public static final int fab_menu_list = app.R.layout.fab_menu_list;
    public static final int fab_recycler_list = app.R.layout.fab_recycler_list;
    public static final int formSection = app.R.layout.form_section;
    /**
     * fragment_customer_details is a layout, while the three fragment_* fields after it are view
     * ids.
     */
    public static final int fragment_customer_details = app.R.layout.fragment_customer_details;
    public static final int fragment_customer_jobs = app.R.id.fragment_customer_jobs;
    public static final int fragment_customer_notes = app.R.id.fragment_customer_notes;
    public static final int fragment_customers = app.R.id.fragment_customers;
    public static final int header = app.R.layout.header;
    public static final int item_amount = app.R.layout.item_amount;
    public static final int item_customer = app.R.id.item_customer;
    public static final int item_customer_account_manager = app.R.id.item_customer_account_manager;
    public static final int item_customer_asset = app.R.id.item_customer_asset;
    public static final int item_customer_contact_details = app.R.id.item_customer_contact_details;
    public static final int item_customer_contract = app.R.id.item_customer_contract;
    public static final int item_customer_description = app.R.id.item_customer_description;
    public static final int item_customer_details = app.R.id.item_customer_details;
    public static final int item_customer_fragment_customer_picker = app.R.id.item_customer_fragment_customer_picker;
    public static final int item_customer_recurring_job = app.R.id.item_customer_recurring_job;
    public static final int item_customer_sla = app.R.id.item_customer_sla;
    public static final int item_customer_tags = app.R.id.item_customer_tags;
    public static final int item_organization = app.R.layout.item_organization;
    public static final int item_recurring_job = app.R.layout.item_recurring_job;
    public static final int item_sla_duration = app.R.layout.item_sla_duration;
    public static final int item_tag_chip = app.R.layout.item_tag_chip;
    public static final int item_tags = app.R.layout.item_tags;
    public static final int jobAsset = app.R.layout.job_asset;
    public static final int jobContract = app.R.layout.job_contract;
    /**
     * layoutId has a generic name, but it reads the customer_b_r layout, which is the layout a
     * caller gets when it asks this class for its own layout.
     */
    public static final int layoutId = app.R.layout.customer_b_r;
    public static final int picker = app.R.layout.picker;
    public static final int recycler_view = app.R.layout.recycler_view;
    public static final int recycler_view_alt = app.R.layout.recycler_view_alt;
    public static final int screen_edit = app.R.layout.screen_edit;
}
