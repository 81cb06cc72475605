package jobresources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class Status2 {

    private Status2() {
    }

    public static final int dueOnFormat = app.R.string.dueOnFormat;
}
