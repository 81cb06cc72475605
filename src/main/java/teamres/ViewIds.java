package teamres;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int empty_text = app.R.id.empty_text;
}
