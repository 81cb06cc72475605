package colors;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ThemeColors {

    private ThemeColors() {
    }

    public static final int actionText = app.R.color.actionText;
    public static final int successBackground = app.R.color.successBackground;
}
