package app.resources.ids2;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class Asset {

    private Asset() {
    }

    public static final int collectedIcon = app.R.drawable.collected_icon;
    public static final int statusBackground = app.R.drawable.status_background;
    public static final int statusIcon = app.R.drawable.status_icon;
    public static final int uncollectedIcon = app.R.drawable.uncollected_icon;
}
