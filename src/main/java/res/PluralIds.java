package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class PluralIds {

    private PluralIds() {
    }

    public static final int jobCount = app.R.plurals.jobCount;
    public static final int jobs_count = app.R.plurals.jobs_count;
}
