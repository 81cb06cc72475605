package app.resids;

/**
 * This is assigned in a static block, so it is not inlined as a compile-time constant.
 */
public final class StringIds {

    public static final int stringId;

    static {
        stringId = 2131689507;
    }

    // Ids that callers read by name; the values come from the generated R class.
    public static final int pickerSubtitle = app.R.string.pickerSubtitle;
    public static final int pickerTitle = app.R.string.pickerTitle;
    public static final int recordingRequired = app.R.string.recordingRequired;
}
