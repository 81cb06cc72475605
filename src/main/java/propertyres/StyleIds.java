package propertyres;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StyleIds {

    private StyleIds() {
    }

    public static final int image_picker_theme = app.R.style.image_picker_theme;
}
