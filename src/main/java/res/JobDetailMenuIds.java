package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class JobDetailMenuIds {

    private JobDetailMenuIds() {
    }

    public static final int deleteJob = app.R.id.deleteJob;
    public static final int editJob = app.R.id.editJob;
    public static final int recurringJobs = app.R.id.recurringJobs;
    public static final int saveAsPdf = app.R.id.saveAsPdf;
    public static final int shareViaEmail = app.R.id.shareViaEmail;
}
