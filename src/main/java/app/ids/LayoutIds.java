package app.ids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int avatarRow = app.R.layout.avatar_row;
    public static final int detail = app.R.layout.detail;
    public static final int employeeRow = app.R.layout.employee_row;
    public static final int fragment_invoice_detail = app.R.layout.fragment_invoice_detail;
    public static final int header = app.R.layout.header;
    public static final int jobDetail = app.R.layout.job_detail;
    public static final int listScreen = app.R.layout.list_screen;
    public static final int productList = app.R.layout.product_list;
    public static final int productRow = app.R.layout.product_row;
    public static final int profileHeader = app.R.layout.profile_header;
    public static final int tagChip = app.R.layout.tag_chip;
}
