/*
 * Gives the contracts layouts names inside this package, so code that looks them up by name needs
 * no reference to the app's R class. The fields only copy ids and hold no other state, and the
 * private constructor means no instance can be made outside the class.
 */
package contractresources;

/** Layout ids of the contracts module that its data-binding mapper reads by name; each value is the generated R field of the same layout. */
public final class ContractLayouts {

    private ContractLayouts() {
    }

    /**
     * Each name is a separate layout with its own id, so names with an activity or fragment suffix
     * (such as item_contract_activity_contract_picker) are distinct from the shorter ones.
     */
    public static final int activity_contract_detail = app.R.layout.activity_contract_detail;
    public static final int activity_contract_picker = app.R.layout.activity_contract_picker;
    public static final int fragment_contract_details = app.R.layout.fragment_contract_details;
    public static final int fragment_contract_jobs = app.R.layout.fragment_contract_jobs;
    public static final int fragment_contract_picker_contract_detail = app.R.layout.fragment_contract_picker_contract_detail;
    public static final int item_contract = app.R.layout.item_contract;
    public static final int item_contract_activity_contract_picker = app.R.layout.item_contract_activity_contract_picker;
    public static final int item_contract_asset = app.R.layout.item_contract_asset;
    public static final int item_contract_attachment_activity_contract_detail = app.R.layout.item_contract_attachment_activity_contract_detail;
    public static final int item_contract_detail_activity_contract_detail = app.R.layout.item_contract_detail_activity_contract_detail;
    public static final int item_line_item_contract_detail = app.R.layout.item_line_item_contract_detail;
}
