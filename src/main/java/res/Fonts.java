package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class Fonts {

    private Fonts() {
    }

    public static final int ic_profile_placeholder = app.R.drawable.ic_profile_placeholder;
    public static final int ic_status_pending = app.R.drawable.ic_status_pending;
    public static final int ic_status_rejected = app.R.drawable.ic_status_rejected;
}
