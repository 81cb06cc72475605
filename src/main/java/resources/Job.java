package resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class Job {

    private Job() {
    }

    public static final int accepted = app.R.string.accepted;
    public static final int canceled = app.R.string.canceled;
    public static final int change_requested = app.R.string.change_requested;
    public static final int converted = app.R.string.converted;
    public static final int declined = app.R.string.declined;
    public static final int ok = app.R.string.ok;
    public static final int remarks = app.R.string.remarks;
}
