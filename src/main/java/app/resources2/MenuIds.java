package app.resources2;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class MenuIds {

    private MenuIds() {
    }

    public static final int menu_category_selection = app.R.menu.menu_category_selection;
    public static final int productPickerMenu = app.R.menu.product_picker_menu;
    public static final int product_selection = app.R.menu.product_selection;
    public static final int productsMenu = app.R.menu.products_menu;
}
