package resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AttrRes2 {

    private AttrRes2() {
    }

    public static final int backgroundSelected = app.R.drawable.background_selected;
    public static final int backgroundUnselected = app.R.drawable.background_unselected;
    public static final int colorPickerThumb = app.R.drawable.color_picker_thumb;
    public static final int placeholderImage = app.R.attr.placeholderImage;
}
