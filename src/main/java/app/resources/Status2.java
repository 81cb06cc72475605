package app.resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class Status2 {

    private Status2() {
    }

    public static final int JOB_PRIORITY = app.R.string.JOB_PRIORITY;
    public static final int JOB_TITLE = app.R.string.JOB_TITLE;
    public static final int NEW_JOB_TITLE = app.R.string.NEW_JOB_TITLE;
    public static final int STRING_DUE_DATE = app.R.string.STRING_DUE_DATE;
}
