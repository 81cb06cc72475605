package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class Layouts {

    private Layouts() {
    }

    public static final int activity_asset_detail = app.R.layout.activity_asset_detail;
    public static final int contractPicker = app.R.layout.activity_contract_picker;
    public static final int itemFooter = app.R.layout.item_footer;
}
