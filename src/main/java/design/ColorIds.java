package design;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int SUCCESS_ACTION = app.R.color.SUCCESS_ACTION;
    public static final int SUCCESS_BACKGROUND = app.R.color.SUCCESS_BACKGROUND;
}
