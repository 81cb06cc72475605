package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ResourceIds {

    private ResourceIds() {
    }

    // The shared image viewer's views that it wires to its click listener: the image and its two buttons.
    public static final int BACK_BUTTON = app.R.id.prevButton;
    public static final int IMAGE = app.R.id.image;
    public static final int SHARE_BUTTON = app.R.id.nextButton;
    // The large-image viewer's back and share buttons (ImageViewerBinding binds backButton to prevButton).
    public static final int back_button = app.R.id.prevButton;
    public static final int closeButton = app.R.id.closeButton;
    public static final int flashButton = app.R.id.flashButton;
    public static final int share_button = app.R.id.nextButton;
}
