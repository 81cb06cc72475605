package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppResources {

    private AppResources() {
    }

    public static final int marker_default = app.R.color.marker_default;
    public static final int marker_highlighted = app.R.color.marker_highlighted;
}
