package app.includes;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class Labels {

    private Labels() {
    }

    public static final int retry = app.R.string.retry;
}
