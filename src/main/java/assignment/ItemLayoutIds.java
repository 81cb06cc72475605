package assignment;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ItemLayoutIds {

    private ItemLayoutIds() {
    }

    public static final int DATE_HEADER = app.R.layout.date_header;
    public static final int SKILL_CARD = app.R.layout.skill_card;
    public static final int SLOTS_ROW = app.R.layout.slots_row;
    public static final int SLOT_CARD = app.R.layout.slot_card;
    public static final int TEAM_CARD = app.R.layout.team_card;
    public static final int USER_CARD = app.R.layout.user_card;
}
