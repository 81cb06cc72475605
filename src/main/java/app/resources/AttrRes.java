package app.resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AttrRes {

    private AttrRes() {
    }

    public static final int placeholder = app.R.drawable.placeholder;
}
