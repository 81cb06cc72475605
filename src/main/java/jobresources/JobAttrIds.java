package jobresources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class JobAttrIds {

    private JobAttrIds() {
    }

    public static final int jobDueDateColor = app.R.attr.jobDueDateColor;
}
