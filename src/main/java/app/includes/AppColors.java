/*
 * Collects color ids for error and snackbar styling, four priority levels, a set of statuses, a
 * strike line and a training-mode color under one holder whose static final fields are fixed once
 * the class loads; callers pass them wherever a color resource id is taken.
 */
package app.includes;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppColors {

    /**
     * The private constructor leaves the class with no instances; only its static fields are read.
     */
    private AppColors() {
    }

    /**
     * ERROR_ACTION_TEXT, errorActionText and error_action_text read three differently named color
     * resources, so they are separate ids that may hold separate colors; pick the field by the
     * resource it reads, not by its spelling.
     */
    public static final int ERROR_ACTION_TEXT = app.R.color.ERROR_ACTION_TEXT;
    public static final int ERROR_BACKGROUND = app.R.color.ERROR_BACKGROUND;
    public static final int errorAction = app.R.color.errorAction;
    public static final int errorActionText = app.R.color.errorActionText;
    public static final int errorBackground = app.R.color.errorBackground;
    /**
     * The snackbar error colors also come in several spellings (errorSnackbarBackground,
     * snackbarErrorBackground, snackbar_error_background), and each one is a resource of its own.
     */
    public static final int errorSnackbarActionText = app.R.color.errorSnackbarActionText;
    public static final int errorSnackbarBackground = app.R.color.errorSnackbarBackground;
    public static final int error_action_text = app.R.color.error_action_text;
    public static final int error_background = app.R.color.error_background;
    public static final int fallback = app.R.color.fallback;
    /**
     * Fields run alphabetically, not by rank: the four priority levels are Low, Medium, High and
     * Urgent.
     */
    public static final int priorityHigh = app.R.color.priorityHigh;
    public static final int priorityLow = app.R.color.priorityLow;
    public static final int priorityMedium = app.R.color.priorityMedium;
    public static final int priorityUrgent = app.R.color.priorityUrgent;
    public static final int snackbarAction = app.R.color.snackbarAction;
    public static final int snackbarActionText = app.R.color.snackbarActionText;
    public static final int snackbarBackground = app.R.color.snackbarBackground;
    public static final int snackbarError = app.R.color.snackbarError;
    public static final int snackbarErrorAction = app.R.color.snackbarErrorAction;
    public static final int snackbarErrorBackground = app.R.color.snackbarErrorBackground;
    public static final int snackbar_action_text = app.R.color.snackbar_action_text;
    public static final int snackbar_error_action = app.R.color.snackbar_error_action;
    public static final int snackbar_error_action_text = app.R.color.snackbar_error_action_text;
    public static final int snackbar_error_background = app.R.color.snackbar_error_background;
    /**
     * statusFollowUp and statusFollowUpSameJob are separate resources, so those two statuses can
     * be colored apart.
     */
    public static final int statusCancelled = app.R.color.statusCancelled;
    public static final int statusCannotComplete = app.R.color.statusCannotComplete;
    public static final int statusClosed = app.R.color.statusClosed;
    public static final int statusCompleted = app.R.color.statusCompleted;
    public static final int statusFailed = app.R.color.statusFailed;
    public static final int statusFollowUp = app.R.color.statusFollowUp;
    public static final int statusFollowUpSameJob = app.R.color.statusFollowUpSameJob;
    public static final int statusNew = app.R.color.statusNew;
    public static final int statusOnHold = app.R.color.statusOnHold;
    public static final int statusOnMyWay = app.R.color.statusOnMyWay;
    public static final int statusOther = app.R.color.statusOther;
    public static final int statusPaid = app.R.color.statusPaid;
    public static final int statusScheduled = app.R.color.statusScheduled;
    public static final int statusStarted = app.R.color.statusStarted;
    public static final int strikeLine = app.R.color.strikeLine;
    public static final int trainingMode = app.R.color.trainingMode;
}
