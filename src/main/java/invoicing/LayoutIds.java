package invoicing;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int INVOICE_SHARED_DIALOG = app.R.layout.invoice_shared_dialog;
}
