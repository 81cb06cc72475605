package resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppResources {

    private AppResources() {
    }

    public static final int itemTextColor = app.R.color.itemTextColor;
}
