package app.attrs;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppDrawables {

    private AppDrawables() {
    }

    public static final int ic_image_placeholder = app.R.drawable.ic_image_placeholder;
    public static final int ic_pause = app.R.drawable.ic_pause;
    public static final int ic_play = app.R.drawable.ic_play;
    public static final int imagePlaceholder = app.R.drawable.image_placeholder;
    public static final int pauseIcon = app.R.drawable.pause_icon;
    public static final int playIcon = app.R.drawable.play_icon;
}
