package resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class Asset {

    private Asset() {
    }

    public static final int step_change_requested = app.R.drawable.step_change_requested;
    public static final int step_done = app.R.drawable.step_done;
    public static final int step_pending = app.R.drawable.step_pending;
    public static final int step_rejected = app.R.drawable.step_rejected;
}
