package app.strings;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringRes {

    private StringRes() {
    }

    public static final int STRING_ACTION_CUSTOMER = app.R.string.STRING_ACTION_CUSTOMER;
    public static final int STRING_ACTION_EXTERNAL_LINK = app.R.string.STRING_ACTION_EXTERNAL_LINK;
    public static final int STRING_ACTION_JOB = app.R.string.STRING_ACTION_JOB;
}
