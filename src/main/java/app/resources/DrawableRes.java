package app.resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class DrawableRes {

    private DrawableRes() {
    }

    public static final int ic_empty_notes = app.R.drawable.ic_empty_notes;
}
