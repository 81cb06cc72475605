package app.layouts.employee;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int cardItem = app.R.layout.item_employee_fragment_employees;
}
