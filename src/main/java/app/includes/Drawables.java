package app.includes;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class Drawables {

    private Drawables() {
    }

    public static final int defaultImage = app.R.drawable.default_image;
    public static final int labelBackground = app.R.drawable.label_background;
    public static final int uploadFailedIcon = app.R.drawable.upload_failed_icon;
    public static final int uploadSuccessIcon = app.R.drawable.upload_success_icon;
}
