package au;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ErrorStrings {

    private ErrorStrings() {
    }

    public static final int GENERIC = app.R.string.GENERIC;
}
