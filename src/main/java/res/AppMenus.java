package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppMenus {

    private AppMenus() {
    }

    public static final int menu_enrollment_detail = app.R.menu.menu_enrollment_detail;
    public static final int menu_enrollment_list = app.R.menu.menu_enrollment_list;
}
