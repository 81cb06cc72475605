package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ColorRes {

    private ColorRes() {
    }

    public static final int chart_bar_job = app.R.color.chart_bar_job;
    public static final int chart_bar_user = app.R.color.chart_bar_user;
    public static final int header_text = app.R.color.header_text;
    public static final int mood_selected = app.R.color.mood_selected;
    public static final int table_header = app.R.color.table_header;
}
