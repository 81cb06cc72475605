package resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class MenuIds {

    private MenuIds() {
    }

    public static final int menu_search = app.R.menu.menu_search_estimates;
    public static final int searchMenu = app.R.menu.search_menu_product_groups;
}
