package chip;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class DrawableRes {

    private DrawableRes() {
    }

    public static final int actionChipBackground = app.R.drawable.action_chip_background;
    public static final int chipBackground = app.R.drawable.chip_background;
    public static final int dateIcon = app.R.drawable.date_icon;
    public static final int selectedChipBackground = app.R.drawable.selected_chip_background;
    public static final int timeIcon = app.R.drawable.time_icon;
}
