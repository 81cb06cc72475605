package app.includes;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class CommonDrawables {

    private CommonDrawables() {
    }

    public static final int placeholderImage = app.R.drawable.placeholder_image;
}
