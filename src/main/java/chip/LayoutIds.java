package chip;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int NEW_DATE_TIME_VIEW = app.R.layout.new_date_time_view;
    public static final int chipDateTimePicker = app.R.layout.chip_date_time_picker;
}
