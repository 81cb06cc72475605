/*
 * Gives string resource ids under constant names of this package, so callers can pass a string id
 * without naming the generated R class. Each field reads its id from app.R.string once, when the
 * class is first initialised, and nothing here changes it afterwards. A class with the same simple
 * name sits in package resids with other fields, so the import decides which one a caller gets.
 */
package resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringIds {

    /**
     * The private constructor keeps the class from being instantiated; callers only read its
     * static fields.
     */
    private StringIds() {
    }

    /**
     * Every field name is the R name it reads, letter for letter, so a string is found in the
     * resources by the field name itself, e.g. teamsCountTitle reads app.R.string.teamsCountTitle.
     */
    public static final int addAddress = app.R.string.addAddress;
    public static final int cancel = app.R.string.cancel;
    public static final int changeAddress = app.R.string.changeAddress;
    public static final int confirm = app.R.string.confirm;
    public static final int confirm_inward_message = app.R.string.confirm_inward_message;
    public static final int confirm_inward_title = app.R.string.confirm_inward_title;
    public static final int confirm_outward_message = app.R.string.confirm_outward_message;
    public static final int confirm_outward_title = app.R.string.confirm_outward_title;
    public static final int confirm_transfer_message = app.R.string.confirm_transfer_message;
    public static final int confirm_transfer_title = app.R.string.confirm_transfer_title;
    public static final int defaultAddressLabel = app.R.string.defaultAddressLabel;
    public static final int emptyMessage = app.R.string.emptyMessage;
    public static final int errorMessage = app.R.string.errorMessage;
    public static final int error_loading_locations = app.R.string.error_loading_locations;
    public static final int error_saving_transaction = app.R.string.error_saving_transaction;
    public static final int invalid_quantity = app.R.string.invalid_quantity;
    /**
     * AppStrings.loadingMessage and AppStrings.loadingTitle read these same R fields and so hold
     * the same ids, while loading_title below reads a distinct R field, so editing the text of one
     * resource leaves the other as it was.
     */
    public static final int loadingMessage = app.R.string.loadingMessage;
    public static final int loadingTitle = app.R.string.loadingTitle;
    public static final int loading_locations = app.R.string.loading_locations;
    public static final int loading_title = app.R.string.loading_title;
    public static final int offlineMessage = app.R.string.offlineMessage;
    public static final int offline_loading_locations = app.R.string.offline_loading_locations;
    public static final int offline_saving_transaction = app.R.string.offline_saving_transaction;
    public static final int primaryTag = app.R.string.primaryTag;
    public static final int productGroupsTitle = app.R.string.productGroupsTitle;
    public static final int quantity_exceeds_available = app.R.string.quantity_exceeds_available;
    public static final int quantity_required = app.R.string.quantity_required;
    public static final int remarks_required = app.R.string.remarks_required;
    public static final int retry = app.R.string.retry;
    public static final int same_locations = app.R.string.same_locations;
    public static final int saving_transaction = app.R.string.saving_transaction;
    public static final int select_from_location = app.R.string.select_from_location;
    public static final int select_to_location = app.R.string.select_to_location;
    public static final int teamsCountTitle = app.R.string.teamsCountTitle;
    public static final int teamsTitle = app.R.string.teamsTitle;
    public static final int title_inward = app.R.string.title_inward;
    public static final int title_outward = app.R.string.title_outward;
    public static final int title_transfer = app.R.string.title_transfer;
    public static final int transaction_saved = app.R.string.transaction_saved;
    public static final int uid_count_exceeds_quantity = app.R.string.uid_count_exceeds_quantity;
    public static final int uid_count_mismatch = app.R.string.uid_count_mismatch;
    public static final int validatedTag = app.R.string.validatedTag;
}
