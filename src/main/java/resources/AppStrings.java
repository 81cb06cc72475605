package resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppStrings {

    private AppStrings() {
    }

    public static final int genericError = app.R.string.genericError;
    public static final int loadingMessage = app.R.string.loadingMessage;
    public static final int loadingTitle = app.R.string.loadingTitle;
    public static final int offlineError = app.R.string.offlineError;
    public static final int requestSubmitted = app.R.string.requestSubmitted;
    public static final int requestSuccess = app.R.string.requestSuccess;
    public static final int statusUpdated = app.R.string.statusUpdated;
    public static final int tabApproved = app.R.string.tabApproved;
    public static final int tabPending = app.R.string.tabPending;
    public static final int tabRejected = app.R.string.tabRejected;
    public static final int timeoffTitle = app.R.string.timeoffTitle;
}
