package app.ids.core;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ImageIds {

    private ImageIds() {
    }

    public static final int placeholder = app.R.drawable.placeholder;
}
