/*
 * Collects string ids from app.R.string under their generated names as static ints, read without
 * an instance.
 */
package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringResources {

    /**
     * Private constructor, so the class is never instantiated.
     */
    private StringResources() {
    }

    /**
     * assets_counts is an R.string, not an R.plurals entry, so it resolves to one form whatever
     * the count.
     */
    public static final int assets_counts = app.R.string.assets_counts;
    public static final int attachments = app.R.string.attachments;
    public static final int contractPickerTitle = app.R.string.contractPickerTitle;
    public static final int contract_details = app.R.string.contract_details;
    public static final int contract_number = app.R.string.contract_number;
    public static final int description = app.R.string.description;
    public static final int download_in_progress = app.R.string.download_in_progress;
    public static final int download_started = app.R.string.download_started;
    public static final int line_items = app.R.string.line_items;
    public static final int noContracts = app.R.string.noContracts;
    /**
     * no_app_found and Strings.no_app_to_handle are distinct ids.
     */
    public static final int no_app_found = app.R.string.no_app_found;
    public static final int plus_more = app.R.string.plus_more;
    public static final int reference_number = app.R.string.reference_number;
    public static final int selectContractFirst = app.R.string.selectContractFirst;
    /**
     * Equals StringIds.service_address, since both copy app.R.string.service_address.
     */
    public static final int service_address = app.R.string.service_address;
}
