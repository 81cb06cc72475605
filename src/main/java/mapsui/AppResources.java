package mapsui;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppResources {

    private AppResources() {
    }

    public static final int MARKER_COLOR = app.R.color.MARKER_COLOR;
    public static final int SELECTED_DAY_BACKGROUND_COLOR = app.R.color.SELECTED_DAY_BACKGROUND_COLOR;
    public static final int SELECTED_MARKER_COLOR = app.R.color.SELECTED_MARKER_COLOR;
}
