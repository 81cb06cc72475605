package noteresources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringIds {

    private StringIds() {
    }

    public static final int fallbackName = app.R.string.fallbackName;
}
