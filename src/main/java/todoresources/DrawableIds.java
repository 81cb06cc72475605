package todoresources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int empty_state_image = app.R.drawable.empty_state_image;
}
