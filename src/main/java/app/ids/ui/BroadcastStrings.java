package app.ids.ui;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class BroadcastStrings {

    private BroadcastStrings() {
    }

    public static final int broadcast_detail_title = app.R.string.broadcast_detail_title;
    public static final int broadcast_load_error = app.R.string.broadcast_load_error;
    public static final int open_link = app.R.string.open_link;
    public static final int view_customer = app.R.string.view_customer;
    public static final int view_job = app.R.string.view_job;
}
