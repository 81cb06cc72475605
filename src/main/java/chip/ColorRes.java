package chip;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ColorRes {

    private ColorRes() {
    }

    public static final int actionColor = app.R.color.actionColor;
    public static final int chipStrokeColor = app.R.color.chipStrokeColor;
    public static final int chipTextColor = app.R.color.chipTextColor;
    public static final int selectedChipBackgroundColor = app.R.color.selectedChipBackgroundColor;
    public static final int selectedChipTextColor = app.R.color.selectedChipTextColor;
}
