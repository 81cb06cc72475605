package assignment;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ItemStrings {

    private ItemStrings() {
    }

    public static final int NO_SLOTS_AVAILABLE = app.R.string.NO_SLOTS_AVAILABLE;
    public static final int TEAM_MEMBERS_COUNT = app.R.string.TEAM_MEMBERS_COUNT;
}
