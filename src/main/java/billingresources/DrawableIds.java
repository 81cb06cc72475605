package billingresources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int DOT = app.R.drawable.dot;
}
