package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class Drawables {

    private Drawables() {
    }

    public static final int emptyState = app.R.drawable.empty_state;
    public static final int ic_back = app.R.drawable.ic_back;
}
