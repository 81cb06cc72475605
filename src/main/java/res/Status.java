package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class Status {

    private Status() {
    }

    public static final int ASSIGNED_TO_ALL_TEAMS = app.R.string.ASSIGNED_TO_ALL_TEAMS;
}
