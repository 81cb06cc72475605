/*
 * Holds string resource ids: two fixed hexadecimal literals, then fields named after string
 * resources that copy their values from app.R.string when the class is initialized.
 */
package app.resources;

public final class StringIds {
    /**
     * The literal fields are compile-time constants inlined into callers, so a changed value
     * reaches readers only after they are recompiled.
     */
    public static final int STRING_a = 0x7f140002;

    public static final int STRING_b = 0x7f14030f;

    // Ids that callers read by name; the values come from the generated R class.
    public static final int GENERIC_ERROR = app.R.string.GENERIC_ERROR;
    public static final int NO_USERS_FOUND = app.R.string.NO_USERS_FOUND;
    public static final int OFFLINE_ERROR = app.R.string.OFFLINE_ERROR;
    /**
     * SELECTED_TEAM and SELECT_TEAM read different app.R.string entries even though their names
     * differ by two letters.
     */
    public static final int SELECTED_TEAM = app.R.string.SELECTED_TEAM;
    public static final int SELECT_TEAM = app.R.string.SELECT_TEAM;
    public static final int SELECT_TEAM_PROMPT = app.R.string.SELECT_TEAM_PROMPT;
    public static final int dueOn = app.R.string.dueOn;
    public static final int fileUploadFailedMessage = app.R.string.fileUploadFailedMessage;
    public static final int fileUploadFailedTitle = app.R.string.fileUploadFailedTitle;
    public static final int fileUploadRequestMessage = app.R.string.fileUploadRequestMessage;
    public static final int fileUploadSuccessMessage = app.R.string.fileUploadSuccessMessage;
    /**
     * Each of these fields has the same name as its R.string entry, so renaming the string
     * resource breaks compilation here.
     */
    public static final int fileUploadSuccessTitle = app.R.string.fileUploadSuccessTitle;
}
