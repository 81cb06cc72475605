package app;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppLayouts {

    private AppLayouts() {
    }

    public static final int calendarActivity = app.R.layout.calendar_activity;
    public static final int listFragment = app.R.layout.list_fragment;
    public static final int searchForm = app.R.layout.search_form;
}
