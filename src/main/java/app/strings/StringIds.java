package app.strings;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringIds {

    private StringIds() {
    }

    public static final int UNKNOWN_ERROR = app.R.string.UNKNOWN_ERROR;
}
