package app.resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class MenuIds {

    private MenuIds() {
    }

    public static final int MENU_BULK_ASSIGN = app.R.layout.menu_bulk_assign;
}
