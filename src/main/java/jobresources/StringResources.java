package jobresources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringResources {

    private StringResources() {
    }

    public static final int contractNumberFormat = app.R.string.contractNumberFormat;
    public static final int jobDueDate = app.R.string.jobDueDate;
}
