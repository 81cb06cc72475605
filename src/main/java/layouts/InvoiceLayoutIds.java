/*
 * Collects the layout ids of the invoice screens (picker and new-invoice activities, the detail,
 * notes, payment and list fragments, and their list rows) as named constants. It holds no state:
 * each field is set once, when the class is initialised, from the matching app.R.layout entry.
 */
package layouts;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class InvoiceLayoutIds {

    /**
     * Private and empty, so no code outside the class can create an instance; the fields are read
     * statically.
     */
    private InvoiceLayoutIds() {
    }

    /**
     * Each field name matches its layout resource name, so renaming a layout file means changing
     * the right-hand side here, and the field too if the two should stay alike.
     */
    public static final int activity_invoice_picker = app.R.layout.activity_invoice_picker;
    public static final int activity_new_invoice = app.R.layout.activity_new_invoice;
    public static final int fragment_invoice_activities = app.R.layout.fragment_invoice_activities;
    public static final int fragment_invoice_detail = app.R.layout.fragment_invoice_detail;
    public static final int fragment_invoice_notes = app.R.layout.fragment_invoice_notes;
    public static final int fragment_invoice_payment_alert = app.R.layout.fragment_invoice_payment_alert;
    public static final int fragment_invoice_payment_link = app.R.layout.fragment_invoice_payment_link;
    public static final int fragment_invoice_payment_picker = app.R.layout.fragment_invoice_payment_picker;
    public static final int fragment_invoices = app.R.layout.fragment_invoices;
    /**
     * Row layouts follow the pattern item_<row>_<screen>, naming the row first and then the screen
     * whose list shows it.
     */
    public static final int item_estimate_detail_fragment_invoice_detail = app.R.layout.item_estimate_detail_fragment_invoice_detail;
    public static final int item_invoice_activity_fragment_invoice_activities = app.R.layout.item_invoice_activity_fragment_invoice_activities;
    public static final int item_invoice_activity_invoice_picker = app.R.layout.item_invoice_activity_invoice_picker;
    public static final int item_invoice_detail_activity_invoice_detail = app.R.layout.item_invoice_detail_activity_invoice_detail;
    public static final int item_invoice_fragment_invoices = app.R.layout.item_invoice_fragment_invoices;
    public static final int item_invoice_pricing_activity_invoice_detail = app.R.layout.item_invoice_pricing_activity_invoice_detail;
}
