package resources;

/** The layouts of the contract detail's rows, read by the items as their view types. */
public final class ItemViewTypes {

    private ItemViewTypes() {
    }

    public static final int attachment_item = app.R.layout.attachment_item;
    public static final int contract_detail_item = app.R.layout.contract_detail_item;
    public static final int description_item = app.R.layout.description_item;
    public static final int job_item = app.R.layout.job_item;
    public static final int product_line_item = app.R.layout.product_line_item;
}
