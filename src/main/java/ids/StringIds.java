package ids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringIds {

    private StringIds() {
    }

    public static final int CANCELLED_TITLE = app.R.string.CANCELLED_TITLE;
    public static final int FAILURE_TITLE = app.R.string.FAILURE_TITLE;
    public static final int detailsTab = app.R.string.detailsTab;
    public static final int documentsTab = app.R.string.documentsTab;
    public static final int emptySearchQuery = app.R.string.emptySearchQuery;
    public static final int jobsTab = app.R.string.jobsTab;
    public static final int workHoursTab = app.R.string.workHoursTab;
}
