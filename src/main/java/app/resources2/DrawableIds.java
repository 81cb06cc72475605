package app.resources2;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int categoryPlaceholder = app.R.drawable.category_placeholder;
    public static final int emptyStateIcon = app.R.drawable.empty_state_icon;
    public static final int minusIcon = app.R.drawable.minus_icon;
    public static final int navigationIcon = app.R.drawable.navigation_icon;
    public static final int placeholder = app.R.drawable.placeholder;
    public static final int productPlaceholder = app.R.drawable.product_placeholder;
    public static final int removeIcon = app.R.drawable.remove_icon;
}
