package app.colors;

/**
 * Three color IDs, set in the static block rather than inlined.
 */
public final class ColorIds {
    public static final int colorIdFirst;
    public static final int colorIdSecond;
    public static final int colorIdThird;

    static {
        colorIdFirst = 2131624086;
        colorIdSecond = 2131624118;
        colorIdThird = 2131624169;
    }

    // Ids that callers read by name; the values come from the generated R class (form: the job
    // filter sheet that app.ui.form.FormBinding binds).
    public static final int form = app.R.layout.dialog_job_filter;
}
