package app.di.modules;

public final class MenuIds {
    /**
     * Compile-time constants are inlined into callers, so changing one requires recompiling its
     * users.
     */
    public static final int MENU_ID_1 = 2131689507;
    public static final int MENU_ID_2 = 2131689515;
    public static final int MENU_ID_3 = 2131689517;

    // Ids that callers read by name; the values come from the generated R class.
    public static final int PROPERTIES_LISTING_MENU = app.R.menu.properties_listing_menu;
    public static final int SEARCH_MENU = app.R.menu.search_menu_properties;
    public static final int menu_new_attachment = app.R.menu.menu_new_attachment;
}
