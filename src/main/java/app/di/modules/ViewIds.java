package app.di.modules;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int CART_BADGE = app.R.id.CART_BADGE;
    public static final int FILTER_IMAGE_BUTTON = app.R.id.filter_button;
    public static final int MENU_BUTTON_FILTER = app.R.id.MENU_BUTTON_FILTER;
}
