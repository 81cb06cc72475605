package app.ids.core;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ViewStyles {
    private ViewStyles() {
    }

    public static final int STATUS_BACKGROUND = app.R.drawable.label_background;
    public static final int PLACEHOLDER_IMAGE = app.R.drawable.ic_asset_placeholder;
}
