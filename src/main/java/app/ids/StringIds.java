/*
 * Exposes string resource ids as static int constants in a final, non-instantiable class, so
 * callers pass StringIds.action_cancel to getString or a view's setText instead of the R
 * reference. Each field keeps its R field's snake_case name exactly, spelling included. The text
 * behind an id comes from whichever string resource matches the device's current locale and
 * configuration.
 */
package app.ids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringIds {

    /**
     * A private constructor keeps the class from being created; all members are static.
     */
    private StringIds() {
    }

    /**
     * Fields follow string order by name, so the action_, error_, hint_ and text_ groups each stay
     * together.
     */
    public static final int action_archive = app.R.string.action_archive;
    public static final int action_cancel = app.R.string.action_cancel;
    public static final int action_continue = app.R.string.action_continue;
    public static final int action_move_bad_debt = app.R.string.action_move_bad_debt;
    public static final int action_re_open = app.R.string.action_re_open;
    public static final int action_record_payment = app.R.string.action_record_payment;
    public static final int error_downloading_media = app.R.string.error_downloading_media;
    public static final int error_msg_something_went_wrong = app.R.string.error_msg_something_went_wrong;
    public static final int error_network_unavailable = app.R.string.error_network_unavailable;
    public static final int error_no_payments = app.R.string.error_no_payments;
    public static final int error_please_enter_note = app.R.string.error_please_enter_note;
    public static final int error_retry_downloading = app.R.string.error_retry_downloading;
    public static final int error_unable_to_open_file_type = app.R.string.error_unable_to_open_file_type;
    /**
     * A field holds only the id; any format arguments the string takes are supplied by the caller,
     * as with getString(id, args).
     */
    public static final int format_invoice_balance = app.R.string.format_invoice_balance;
    public static final int hint_due_date = app.R.string.hint_due_date;
    public static final int hint_payment_terms = app.R.string.hint_payment_terms;
    public static final int hint_reference = app.R.string.hint_reference;
    public static final int hint_remarks = app.R.string.hint_remarks;
    public static final int internet_is_not_available = app.R.string.internet_is_not_available;
    public static final int invoice_payment_recieved = app.R.string.invoice_payment_recieved;
    public static final int label_cancel = app.R.string.label_cancel;
    public static final int label_invoice_template = app.R.string.label_invoice_template;
    public static final int loading_title = app.R.string.loading_title;
    public static final int other_details = app.R.string.other_details;
    public static final int payment_cancelled_message = app.R.string.payment_cancelled_message;
    public static final int success_updating_invoice = app.R.string.success_updating_invoice;
    public static final int text_archive_message = app.R.string.text_archive_message;
    public static final int text_cancel_message = app.R.string.text_cancel_message;
    public static final int text_loading = app.R.string.text_loading;
    public static final int text_move_bad_debt_message = app.R.string.text_move_bad_debt_message;
    public static final int text_re_open_message = app.R.string.text_re_open_message;
    public static final int text_record_payment_message = app.R.string.text_record_payment_message;
    public static final int text_updating = app.R.string.text_updating;
    /**
     * Removing or renaming a string resource makes its initializer here fail to compile, so this
     * class changes along with the resource.
     */
    public static final int title_phone = app.R.string.title_phone;
}
