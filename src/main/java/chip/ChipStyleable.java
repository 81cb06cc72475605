/*
 * Names the ChipDateTimePicker styleable and its attribute indexes for reading the picker's XML
 * attributes: chip and action colors, date and time text, formats, chip counts, step sizes, picker
 * mode, the action icon and a future-time-only switch.
 */
package chip;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ChipStyleable {

    private ChipStyleable() {
    }

    /**
     * The array goes to obtainStyledAttributes; the ints below are indexes into the TypedArray it
     * returns, not resource ids.
     */
    public static final int[] ChipDateTimePicker = app.R.styleable.ChipDateTimePicker;
    /**
     * Each name drops the ChipDateTimePicker_ prefix, so five of them share names with the color
     * ids in ColorRes: ChipStyleable.actionColor is an index, while ColorRes.actionColor is a
     * color.
     */
    public static final int actionColor = app.R.styleable.ChipDateTimePicker_actionColor;
    public static final int actionDateText = app.R.styleable.ChipDateTimePicker_actionDateText;
    public static final int actionIconEnabled = app.R.styleable.ChipDateTimePicker_actionIconEnabled;
    public static final int actionTimeText = app.R.styleable.ChipDateTimePicker_actionTimeText;
    public static final int allowOnlyFutureTime = app.R.styleable.ChipDateTimePicker_allowOnlyFutureTime;
    public static final int chipStrokeColor = app.R.styleable.ChipDateTimePicker_chipStrokeColor;
    public static final int chipTextColor = app.R.styleable.ChipDateTimePicker_chipTextColor;
    public static final int dateChipsCount = app.R.styleable.ChipDateTimePicker_dateChipsCount;
    public static final int dateFormat = app.R.styleable.ChipDateTimePicker_dateFormat;
    public static final int dateStepSize = app.R.styleable.ChipDateTimePicker_dateStepSize;
    public static final int pickerMode = app.R.styleable.ChipDateTimePicker_pickerMode;
    public static final int selectedChipBackgroundColor = app.R.styleable.ChipDateTimePicker_selectedChipBackgroundColor;
    public static final int selectedChipTextColor = app.R.styleable.ChipDateTimePicker_selectedChipTextColor;
    public static final int timeChipsCount = app.R.styleable.ChipDateTimePicker_timeChipsCount;
    public static final int timeFormat = app.R.styleable.ChipDateTimePicker_timeFormat;
    public static final int timeStepSize = app.R.styleable.ChipDateTimePicker_timeStepSize;
}
