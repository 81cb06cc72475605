package app.includes;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class CommonStringRes {

    private CommonStringRes() {
    }

    public static final int dismiss = app.R.string.dismiss;
}
