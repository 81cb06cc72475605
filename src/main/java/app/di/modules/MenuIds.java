package app.di.modules;

public final class MenuIds {
    /**
     * Compile-time constants are inlined into callers, so changing one requires recompiling its
     * users.
     */
    public static final int MENU_ID_1 = 2131689507;
    public static final int MENU_ID_2 = 2131689515;
    public static final int MENU_ID_3 = 2131689517;
}
