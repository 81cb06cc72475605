package jj;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class R2 {

    private R2() {
    }

    public static final int btnNext = app.R.id.btnNext;
    public static final int btnPrevious = app.R.id.btnPrevious;
    public static final int btnSubmit = app.R.id.btnSubmit;
    public static final int date_time_picker = app.R.id.date_time_picker;
    public static final int divider = app.R.id.divider;
    public static final int ivIcon = app.R.id.ivIcon;
    public static final int layoutNavigation = app.R.id.layoutNavigation;
    public static final int rlRow = app.R.id.rlRow;
    public static final int text_answer = app.R.id.text_answer;
    public static final int tvError = app.R.id.tvError;
    public static final int tvSubTitle = app.R.id.tvSubTitle;
    public static final int tvTitle = app.R.id.tvTitle;
}
