/*
 * Gives callers named constants for view ids such as the toolbar, app bar, refresh layout, list,
 * cards, icons, text views and barriers, each read straight from R.id.
 */
package app;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ViewIds {

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private ViewIds() {
    }

    public static final int app_bar = app.R.id.app_bar;
    public static final int caption_text = app.R.id.caption_text;
    public static final int fab = app.R.id.fab;
    public static final int footer_barrier = app.R.id.footer_barrier;
    /**
     * Reads the same R.id.image as AppIds.image, so both constants hold one value.
     */
    public static final int image = app.R.id.image;
    public static final int left_column = app.R.id.left_column;
    public static final int list = app.R.id.list;
    public static final int primary_card = app.R.id.primary_card;
    public static final int primary_icon = app.R.id.primary_icon;
    public static final int refresh_layout = app.R.id.refresh_layout;
    public static final int right_column = app.R.id.right_column;
    public static final int secondary_card = app.R.id.secondary_card;
    public static final int secondary_icon = app.R.id.secondary_icon;
    public static final int subtitle_barrier = app.R.id.subtitle_barrier;
    public static final int subtitle_text = app.R.id.subtitle_text;
    public static final int title_barrier = app.R.id.title_barrier;
    public static final int title_text = app.R.id.title_text;
    public static final int toolbar = app.R.id.toolbar;
    public static final int value_text = app.R.id.value_text;
}
