package colors;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int errorActionText = app.R.color.errorActionText;
    public static final int errorBackground = app.R.color.errorBackground;
}
