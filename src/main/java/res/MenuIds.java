package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class MenuIds {

    private MenuIds() {
    }

    public static final int SHARED_IMAGE_VIEWER = app.R.menu.shared_image_viewer;
    public static final int menu_invoice_picker = app.R.menu.menu_invoice_picker;
    public static final int menu_invoices = app.R.menu.menu_invoices;
    public static final int scheduleMenu = app.R.menu.schedule_menu;
}
