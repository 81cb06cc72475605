package chip;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringRes {

    private StringRes() {
    }

    public static final int selectDate = app.R.string.selectDate;
    public static final int selectTime = app.R.string.selectTime;
}
