package app.includes;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ClickIds {

    private ClickIds() {
    }

    public static final int audioIcon = app.R.id.audioIcon;
    public static final int audioLabel = app.R.id.audioLabel;
    // The base screens' click handler reloads (onBackClicked) for these two: the states view's buttons (layout_states'
    // primaryButton and secondaryButton), which the screens hand that handler.
    public static final int back = app.R.id.primaryButton;
    public static final int back_button = app.R.id.secondaryButton;
    public static final int buttonCheckedListener = app.R.id.buttonCheckedListener;
    public static final int cameraIcon = app.R.id.cameraIcon;
    public static final int cameraLabel = app.R.id.cameraLabel;
    public static final int checkedChangeListener = app.R.id.checkedChangeListener;
    public static final int chooseVideo = app.R.id.chooseVideo;
    public static final int documentIcon = app.R.id.documentIcon;
    public static final int documentLabel = app.R.id.documentLabel;
    public static final int galleryIcon = app.R.id.galleryIcon;
    public static final int galleryLabel = app.R.id.galleryLabel;
    public static final int pickFromGallery = app.R.id.pickFromGallery;
    public static final int primaryButtonId = app.R.id.primaryButtonId;
    public static final int recordVideo = app.R.id.recordVideo;
    public static final int scanIcon = app.R.id.scanIcon;
    public static final int scanLabel = app.R.id.scanLabel;
    public static final int secondaryButtonId = app.R.id.secondaryButtonId;
    public static final int takePicture = app.R.id.takePicture;
    public static final int textChangeWatcher = app.R.id.textChangeWatcher;
    public static final int toolbar = app.R.id.toolbar;
    public static final int videoIcon = app.R.id.videoIcon;
    public static final int videoLabel = app.R.id.videoLabel;
}
