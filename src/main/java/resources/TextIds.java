/*
 * Gives more string resource ids under their R names, each read from app.R.string when the class
 * is first initialised; the class keeps no state and has no methods, so callers only read its
 * constants.
 */
package resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class TextIds {

    /**
     * Private so the class is never instantiated.
     */
    private TextIds() {
    }

    /**
     * Field names equal the R names, e.g. yes reads app.R.string.yes, so renaming a field here
     * hides which resource it reads.
     */
    public static final int add_to_job = app.R.string.add_to_job;
    public static final int all_categories = app.R.string.all_categories;
    public static final int all_types = app.R.string.all_types;
    public static final int confirm_add_to_job = app.R.string.confirm_add_to_job;
    public static final int device_offline = app.R.string.device_offline;
    public static final int fetching_details = app.R.string.fetching_details;
    public static final int increase_quantity_message = app.R.string.increase_quantity_message;
    public static final int item_already_exists = app.R.string.item_already_exists;
    public static final int item_scanned = app.R.string.item_scanned;
    /**
     * no and yes are separate ids; swapping them swaps the text a caller shows.
     */
    public static final int no = app.R.string.no;
    public static final int oops_something_went_wrong = app.R.string.oops_something_went_wrong;
    public static final int please_wait = app.R.string.please_wait;
    public static final int product_not_found = app.R.string.product_not_found;
    public static final int products = app.R.string.products;
    public static final int replace_message = app.R.string.replace_message;
    public static final int search_items = app.R.string.search_items;
    public static final int search_products = app.R.string.search_products;
    public static final int services = app.R.string.services;
    public static final int spare_parts = app.R.string.spare_parts;
    public static final int yes = app.R.string.yes;
}
