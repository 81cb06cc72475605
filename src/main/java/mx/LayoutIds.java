package mx;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int dropdown_form = app.R.layout.dropdown_form;
    public static final int invoice_actions = app.R.layout.invoice_actions;
    public static final int fab_list = app.R.layout.fab_list;
}
