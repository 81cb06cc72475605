package broadcastresources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class BroadcastStrings {

    private BroadcastStrings() {
    }

    public static final int broadcasts = app.R.string.broadcasts;
}
