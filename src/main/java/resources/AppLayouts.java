package resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppLayouts {

    private AppLayouts() {
    }

    public static final int activityTimeoff = app.R.layout.activity_timeoff;
}
