package app.ui.ids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringIds {

    private StringIds() {
    }

    public static final int active = app.R.string.active;
    public static final int inactive = app.R.string.inactive;
    public static final int usersCountFormat = app.R.string.usersCountFormat;
}
