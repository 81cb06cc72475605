package app.resids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ResIcons {

    private ResIcons() {
    }

    public static final int ic_note_privacy_everyone = app.R.drawable.ic_note_privacy_everyone;
    public static final int ic_note_privacy_only_me = app.R.drawable.ic_note_privacy_only_me;
}
