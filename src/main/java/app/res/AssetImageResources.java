package app.res;

import resource.Resource;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AssetImageResources {

    private AssetImageResources() {
    }

    public static final int DOT = app.R.drawable.dot;
    public static final int PLACEHOLDER = app.R.drawable.placeholder;
    public static final int PLACEHOLDER_ICON = app.R.drawable.placeholder_icon;
    public static final int placeholder = app.R.drawable.placeholder;
}
