package app.layout;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int item_image_field = app.R.layout.item_image_field;
    public static final int item_link_field = app.R.layout.item_link_field;
    public static final int item_title_field = app.R.layout.item_title_field;
}
