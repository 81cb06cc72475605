package todoresources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class BindingIds {

    private BindingIds() {
    }

    public static final int activity_todo = app.R.layout.activity_todo;
    public static final int activity_todo_completed = app.R.layout.activity_todo_completed;
    public static final int bottom_sheet_todo_fragment = app.R.layout.bottom_sheet_todo_fragment;
    public static final int item_customer = app.R.layout.item_customer;
}
