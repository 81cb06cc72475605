package resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ColorRes {

    private ColorRes() {
    }

    public static final int WHITE = app.R.color.WHITE;
    public static final int iconTint = app.R.color.iconTint;
    public static final int textPrimary = app.R.color.textPrimary;
    public static final int visualizerWave = app.R.color.visualizerWave;
}
