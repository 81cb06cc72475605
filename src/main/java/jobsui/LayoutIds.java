package jobsui;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int BOTTOM_SHEET_SLOT_DURATION_FILTER = app.R.layout.bottom_sheet_slot_duration_filter;
    public static final int BOTTOM_SHEET_SLOT_SKILL_FILTER = app.R.layout.bottom_sheet_slot_skill_filter;
    public static final int BOTTOM_SHEET_SLOT_TEAM_FILTER = app.R.layout.bottom_sheet_slot_team_filter;
}
