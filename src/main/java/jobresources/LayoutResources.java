package jobresources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutResources {

    private LayoutResources() {
    }

    public static final int jobDetail = app.R.layout.job_detail;
}
