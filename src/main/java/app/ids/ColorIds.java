package app.ids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int color_primary_light = app.R.color.color_primary_light;
}
