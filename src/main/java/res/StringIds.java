/*
 * Collects string ids from app.R.string under their generated names, as static ints. The class
 * stores only ids; the text and any placeholders it has live in the string resources, not here.
 */
package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringIds {

    /**
     * Private constructor, so the class is only a namespace for its constants.
     */
    private StringIds() {
    }

    /**
     * The upper-case fields keep the upper-case resource names, so ASSET_CODE_ERROR reads
     * app.R.string.ASSET_CODE_ERROR, not an asset_code_error entry.
     */
    public static final int ASSET_CODE_ERROR = app.R.string.ASSET_CODE_ERROR;
    public static final int ASSET_NAME_ERROR = app.R.string.ASSET_NAME_ERROR;
    public static final int CATEGORY_ERROR = app.R.string.CATEGORY_ERROR;
    public static final int CONFIRM_MESSAGE = app.R.string.CONFIRM_MESSAGE;
    public static final int CONFIRM_TITLE = app.R.string.CONFIRM_TITLE;
    public static final int DAYS = app.R.string.DAYS;
    public static final int EMPTY_MESSAGE = app.R.string.EMPTY_MESSAGE;
    public static final int LOADING_MESSAGE = app.R.string.LOADING_MESSAGE;
    public static final int LOADING_TITLE = app.R.string.LOADING_TITLE;
    public static final int MONTHS = app.R.string.MONTHS;
    /**
     * NEGATIVE and POSITIVE are string ids, while Ids.negativeButton and Ids.positiveButton are
     * view ids. Both kinds are int, so passing one where the other is expected compiles.
     */
    public static final int NEGATIVE = app.R.string.NEGATIVE;
    public static final int PICKER_TITLE = app.R.string.PICKER_TITLE;
    public static final int POSITIVE = app.R.string.POSITIVE;
    public static final int SAVED_MESSAGE = app.R.string.SAVED_MESSAGE;
    public static final int SELECT_PROPERTY_MESSAGE = app.R.string.SELECT_PROPERTY_MESSAGE;
    public static final int YEARS = app.R.string.YEARS;
    public static final int add_item = app.R.string.add_item;
    public static final int add_product_group = app.R.string.add_product_group;
    public static final int amountRequired = app.R.string.amountRequired;
    public static final int billing_address = app.R.string.billing_address;
    public static final int billing_address_missing = app.R.string.billing_address_missing;
    public static final int callUnavailable = app.R.string.callUnavailable;
    /**
     * cancel is a distinct id from Strings.dialog_cancel, so the two can carry different text.
     */
    public static final int cancel = app.R.string.cancel;
    public static final int confirm = app.R.string.confirm;
    /**
     * Equals StringRes.date_range, since both copy app.R.string.date_range.
     */
    public static final int date_range = app.R.string.date_range;
    /**
     * due_date_greater_than_invoice_date, due_date_required, invalid_due_date and
     * invoice_date_required are four separate message ids. This class does not check any date
     * itself.
     */
    public static final int due_date_greater_than_invoice_date = app.R.string.due_date_greater_than_invoice_date;
    public static final int due_date_required = app.R.string.due_date_required;
    public static final int invalid_due_date = app.R.string.invalid_due_date;
    public static final int invoice_date_required = app.R.string.invoice_date_required;
    public static final int invoices = app.R.string.invoices;
    /**
     * invoices_count is an R.string, not an R.plurals entry, so resolving it gives one form of
     * text for every number. PluralIds holds the plural ids.
     */
    public static final int invoices_count = app.R.string.invoices_count;
    /**
     * Equals StringRes.jobs_title.
     */
    public static final int jobs_title = app.R.string.jobs_title;
    public static final int name_required = app.R.string.name_required;
    public static final int noActivities = app.R.string.noActivities;
    public static final int no_line_items_added = app.R.string.no_line_items_added;
    public static final int no_owner_for_estimate = app.R.string.no_owner_for_estimate;
    public static final int no_owner_for_job = app.R.string.no_owner_for_job;
    public static final int paymentDate = app.R.string.paymentDate;
    public static final int payment_term_required = app.R.string.payment_term_required;
    public static final int phoneNumberMissing = app.R.string.phoneNumberMissing;
    public static final int prefixedAmount = app.R.string.prefixedAmount;
    public static final int save_as_draft = app.R.string.save_as_draft;
    public static final int save_confirm_message = app.R.string.save_confirm_message;
    public static final int selectInvoice = app.R.string.selectInvoice;
    public static final int selectPaymentTerm = app.R.string.selectPaymentTerm;
    /**
     * Equals StringResources.service_address, copied from the same app.R.string entry.
     */
    public static final int service_address = app.R.string.service_address;
    public static final int shipping_address_missing = app.R.string.shipping_address_missing;
    public static final int skillDateRange = app.R.string.skillDateRange;
    public static final int str_duplicate_job_msg = app.R.string.str_duplicate_job_msg;
    public static final int str_duplicate_job_title = app.R.string.str_duplicate_job_title;
    public static final int str_ok = app.R.string.str_ok;
    public static final int template_required = app.R.string.template_required;
    public static final int update_invoice_message = app.R.string.update_invoice_message;
    public static final int update_invoice_title = app.R.string.update_invoice_title;
}
