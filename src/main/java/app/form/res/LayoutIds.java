package app.form.res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int noteSummaryCopyBase = app.R.layout.note_summary_copy_base;
}
