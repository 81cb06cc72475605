/*
 * Holds string resource ids for estimate statuses and actions, loading and offline messages,
 * notes, amounts and form validation, for lookups through a Context or Resources. Each field reads
 * the R.string entry with the identical name. Some pairs with near-identical names, such as
 * errorMessage and error_message, read separate resources. Their values and texts can differ, so
 * swapping one for the other changes what the user sees.
 */
package app.resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringRes {

    private StringRes() {
    }

    public static final int activities = app.R.string.activities;
    public static final int activitiesStateMessage = app.R.string.activitiesStateMessage;
    public static final int amountTooLarge = app.R.string.amountTooLarge;
    public static final int awaitingResponseAction = app.R.string.awaitingResponseAction;
    public static final int cancel = app.R.string.cancel;
    public static final int confirm = app.R.string.confirm;
    public static final int convertAction = app.R.string.convertAction;
    public static final int declineAction = app.R.string.declineAction;
    public static final int depositAmount = app.R.string.depositAmount;
    public static final int details = app.R.string.details;
    public static final int draftAction = app.R.string.draftAction;
    public static final int empty_estimates_message = app.R.string.empty_estimates_message;
    public static final int enterAmount = app.R.string.enterAmount;
    public static final int errorMessage = app.R.string.errorMessage;
    /**
     * error_message is a separate string from errorMessage before it, and the field you choose
     * decides which text appears.
     */
    public static final int error_message = app.R.string.error_message;
    public static final int estimateStatusMessage = app.R.string.estimateStatusMessage;
    public static final int estimate_not_selected = app.R.string.estimate_not_selected;
    public static final int flagApproved = app.R.string.flagApproved;
    public static final int flagNotApproved = app.R.string.flagNotApproved;
    public static final int headerFormat = app.R.string.headerFormat;
    public static final int jobs_failure_time_range = app.R.string.jobs_failure_time_range;
    public static final int label_with_amount = app.R.string.label_with_amount;
    public static final int loadingMessage = app.R.string.loadingMessage;
    public static final int loadingTitle = app.R.string.loadingTitle;
    /**
     * loading_message and loading_title are separate resources from loadingMessage and
     * loadingTitle, so the two pairs are not interchangeable.
     */
    public static final int loading_message = app.R.string.loading_message;
    public static final int loading_title = app.R.string.loading_title;
    public static final int locked = app.R.string.locked;
    public static final int noAppFound = app.R.string.noAppFound;
    public static final int no_notes_found = app.R.string.no_notes_found;
    public static final int note_added = app.R.string.note_added;
    public static final int notes = app.R.string.notes;
    /**
     * offlineMessage and offline_error_message read two different strings in the same way.
     */
    public static final int offlineMessage = app.R.string.offlineMessage;
    public static final int offline_error_message = app.R.string.offline_error_message;
    public static final int outOfStock = app.R.string.outOfStock;
    public static final int progressMessage = app.R.string.progressMessage;
    public static final int required = app.R.string.required;
    public static final int selectDate = app.R.string.selectDate;
    /**
     * The status* fields are plain ids. Nothing in this class ties a status string to a colour or
     * to a status value, so any such mapping has to be kept by the code that uses them.
     */
    public static final int statusApproved = app.R.string.statusApproved;
    public static final int statusAwaitingApproval = app.R.string.statusAwaitingApproval;
    public static final int statusCustomerApproved = app.R.string.statusCustomerApproved;
    public static final int statusCustomerRejected = app.R.string.statusCustomerRejected;
    public static final int statusDefault = app.R.string.statusDefault;
    public static final int statusExpired = app.R.string.statusExpired;
    public static final int statusOnHold = app.R.string.statusOnHold;
    public static final int statusRejected = app.R.string.statusRejected;
    public static final int viewDetailsAction = app.R.string.viewDetailsAction;
}
