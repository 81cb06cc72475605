package todoresources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringIds {

    private StringIds() {
    }

    public static final int completed_todo_title = app.R.string.completed_todo_title;
    public static final int error_message = app.R.string.error_message;
    public static final int offline_message = app.R.string.offline_message;
    public static final int todo_removed_message = app.R.string.todo_removed_message;
}
