package strings;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringResources {

    private StringResources() {
    }

    public static final int endDateFormatRes = app.R.string.endDateFormatRes;
}
