package teamres;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringIds {

    private StringIds() {
    }

    public static final int select_team = app.R.string.select_team;
    public static final int select_teams = app.R.string.select_teams;
}
