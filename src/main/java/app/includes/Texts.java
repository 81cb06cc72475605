package app.includes;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class Texts {

    private Texts() {
    }

    public static final int completedText = app.R.string.completedText;
    public static final int failedText = app.R.string.failedText;
    public static final int notificationTitle = app.R.string.notificationTitle;
    public static final int progressChannelDescription = app.R.string.progressChannelDescription;
    public static final int progressChannelName = app.R.string.progressChannelName;
    public static final int progressText = app.R.string.progressText;
}
