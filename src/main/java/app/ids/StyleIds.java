package app.ids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StyleIds {

    private StyleIds() {
    }

    public static final int CancelDialogTheme = app.R.style.CancelDialogTheme;
}
