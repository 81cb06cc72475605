package app.ids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int productPlaceholder = app.R.drawable.product_placeholder;
    public static final int propertyPlaceholder = app.R.drawable.property_placeholder;
}
