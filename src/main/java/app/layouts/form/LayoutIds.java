package app.layouts.form;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    // The invoice lookup row: the layout the shared module's mapper binds to NoteSummaryBinding, a SummaryBarBinding.
    public static final int summaryBar = app.R.layout.layout_invoice_look_up_form_item;
}
