package app.includes;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppIcons {

    private AppIcons() {
    }

    public static final int clear = app.R.drawable.clear;
}
