package app.resourceids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class DrawableResources {

    private DrawableResources() {
    }

    public static final int PLACEHOLDER = app.R.drawable.placeholder;
    public static final int closeIcon = app.R.drawable.close_icon;
    public static final int ic_organization = app.R.drawable.ic_organization;
}
