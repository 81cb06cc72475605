package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int calendar_accent = app.R.color.calendar_accent;
    public static final int holiday_background = app.R.color.holiday_background;
    public static final int holiday_text = app.R.color.holiday_text;
    public static final int job_count_dot = app.R.color.job_count_dot;
    public static final int loginStatusBar = app.R.color.loginStatusBar;
}
