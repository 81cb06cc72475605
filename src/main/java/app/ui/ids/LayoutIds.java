package app.ui.ids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int editForm = app.R.layout.edit_form;
    public static final int listScreen = app.R.layout.list_screen;
    public static final int resultScreen = app.R.layout.fragment_employee_details;
}
