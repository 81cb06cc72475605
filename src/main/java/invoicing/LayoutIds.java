package invoicing;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    // The payment link's share dialog: the layout the invoice module's mapper binds to LottieCardBindingImpl.
    public static final int INVOICE_SHARED_DIALOG = app.R.layout.fragment_invoice_payment_link;
}
