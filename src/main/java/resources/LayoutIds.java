package resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int activity_add_line_item = app.R.layout.activity_add_line_item;
    public static final int loadingState = app.R.layout.loading_state;
    public static final int teamsFragment = app.R.layout.fragment_teams;
}
