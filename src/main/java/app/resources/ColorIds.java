package app.resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int COLOR_DUE_DATE = app.R.color.COLOR_DUE_DATE;
    public static final int warningText = app.R.color.warningText;
}
