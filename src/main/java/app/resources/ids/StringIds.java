package app.resources.ids;

/**
 * String resource aliases; these are ids, and a Context turns them into text.
 */
public final class StringIds {

    public static final int LABEL_RES = R.string.explanation;

    public static final int ERROR_RES = R.string.error;

    public static final int HINT_RES = R.string.hint;

    public static final int SUMMARY_RES = R.string.summary;

    // Ids that callers read by name; the values come from the generated R class.
    public static final int dialog_filter_preferences = app.R.layout.dialog_filter_preferences;
}
