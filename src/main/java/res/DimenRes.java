package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class DimenRes {

    private DimenRes() {
    }

    public static final int placeholder = app.R.drawable.placeholder;
}
