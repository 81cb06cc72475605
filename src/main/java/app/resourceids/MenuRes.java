package app.resourceids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class MenuRes {

    private MenuRes() {
    }

    public static final int customerPicker = app.R.menu.customer_picker;
    public static final int menu_customer_details = app.R.menu.menu_customer_details;
}
