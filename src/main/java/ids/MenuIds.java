package ids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class MenuIds {

    private MenuIds() {
    }

    public static final int employeeDetail = app.R.menu.employee_detail;
    public static final int sydeTec = app.R.menu.syde_tec;
}
