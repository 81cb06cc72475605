package ids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int PAYMENT_ALERT = app.R.layout.fragment_invoice_payment_alert;
    public static final int activityEmployeeDetail = app.R.layout.activity_employee_detail;
    public static final int activitySydeTec = app.R.layout.activity_employee_picker;
    public static final int listScreen = app.R.layout.list_screen;
}
