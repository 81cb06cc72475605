package app.resids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ResStrings {

    private ResStrings() {
    }

    public static final int new_note_privacy_eveyrone = app.R.string.new_note_privacy_eveyrone;
    public static final int new_note_privacy_only_me = app.R.string.new_note_privacy_only_me;
}
