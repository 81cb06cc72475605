package app.layouts.form;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int summaryBar = app.R.layout.summary_bar;
}
