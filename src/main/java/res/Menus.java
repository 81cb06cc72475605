package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class Menus {

    private Menus() {
    }

    public static final int contractPicker = app.R.menu.contract_picker;
    public static final int menu_asset_detail = app.R.menu.menu_asset_detail;
}
