package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class Asset {

    private Asset() {
    }

    public static final int ic_step_done = app.R.drawable.ic_step_done;
    public static final int ic_step_partial = app.R.drawable.ic_step_partial;
    public static final int ic_step_pending = app.R.drawable.ic_step_pending;
    public static final int ic_step_void = app.R.drawable.ic_step_void;
}
