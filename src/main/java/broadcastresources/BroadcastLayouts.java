package broadcastresources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class BroadcastLayouts {

    private BroadcastLayouts() {
    }

    public static final int activity_broadcast_detail = app.R.layout.activity_broadcast_detail;
    public static final int activity_broadcasts = app.R.layout.activity_broadcasts;
    public static final int fragment_my_broadcasts = app.R.layout.fragment_my_broadcasts;
    public static final int fragment_other_broadcasts = app.R.layout.fragment_other_broadcasts;
}
