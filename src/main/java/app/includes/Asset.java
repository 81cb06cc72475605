package app.includes;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class Asset {

    private Asset() {
    }

    public static final int largeIcon = app.R.drawable.ic_notification_large;
    public static final int notificationIcon = app.R.drawable.ic_notification_small;
}
