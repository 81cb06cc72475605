/*
 * Collects int ids of the app's string resources in one class, so callers name them through
 * strings.StringIds rather than app.R.string. Each field copies one value of the generated R class
 * when this class is initialized. Most fields carry the resource's own name, in camelCase or
 * snake_case as the resource has it, and one field carries a different name.
 */
package strings;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringIds {

    /**
     * Private and empty, so the class is never instantiated and only its static fields are read.
     */
    private StringIds() {
    }

    /**
     * Each field is bound to its R field by name, so a resource renamed or removed in R stops this
     * class from compiling, while callers keep compiling against the names given here.
     */
    public static final int currencyAmount = app.R.string.currencyAmount;
    public static final int fileOpenFailedError = app.R.string.fileOpenFailedError;
    public static final int genericError = app.R.string.genericError;
    /**
     * This is the one field whose name differs from its resource. A search for
     * emailTextboxRegexMessageFormat finds its users only through invalidEmailError.
     */
    public static final int invalidEmailError = app.R.string.emailTextboxRegexMessageFormat;
    public static final int invalidNumberError = app.R.string.invalidNumberError;
    public static final int invalidUrlError = app.R.string.invalidUrlError;
    public static final int invoiceCreated = app.R.string.invoiceCreated;
    public static final int invoiceUpdated = app.R.string.invoiceUpdated;
    public static final int maxLengthError = app.R.string.maxLengthError;
    public static final int minLengthError = app.R.string.minLengthError;
    public static final int noPaymentTerms = app.R.string.noPaymentTerms;
    public static final int noTemplates = app.R.string.noTemplates;
    public static final int offlineError = app.R.string.offlineError;
    public static final int requiredFieldError = app.R.string.requiredFieldError;
    /**
     * From here the fields use snake_case, spelled exactly as their resources are.
     */
    public static final int name_required = app.R.string.name_required;
    public static final int shipping_address_missing = app.R.string.shipping_address_missing;
    public static final int billing_address_missing = app.R.string.billing_address_missing;
    public static final int invoice_date_required = app.R.string.invoice_date_required;
    public static final int due_date_required = app.R.string.due_date_required;
    public static final int invalid_due_date = app.R.string.invalid_due_date;
    public static final int due_date_greater_than_invoice_date = app.R.string.due_date_greater_than_invoice_date;
    public static final int template_required = app.R.string.template_required;
    public static final int payment_term_required = app.R.string.payment_term_required;
    public static final int no_line_items_added = app.R.string.no_line_items_added;
    public static final int update_invoice_title = app.R.string.update_invoice_title;
    public static final int save_as_draft = app.R.string.save_as_draft;
    public static final int update_invoice_message = app.R.string.update_invoice_message;
    public static final int save_confirm_message = app.R.string.save_confirm_message;
    public static final int confirm = app.R.string.confirm;
    public static final int cancel = app.R.string.cancel;
    public static final int add_item = app.R.string.add_item;
    public static final int add_product_group = app.R.string.add_product_group;
    public static final int no_owner_for_job = app.R.string.no_owner_for_job;
    public static final int no_owner_for_estimate = app.R.string.no_owner_for_estimate;
    public static final int service_address = app.R.string.service_address;
    public static final int billing_address = app.R.string.billing_address;
    public static final int changeAddress = app.R.string.changeAddress;
    public static final int defaultAddressLabel = app.R.string.defaultAddressLabel;
    public static final int validatedTag = app.R.string.validatedTag;
    public static final int primaryTag = app.R.string.primaryTag;
    public static final int addAddress = app.R.string.addAddress;
}
