/*
 * Holds drawable ids as int constants in ASCII order, which puts the upper-case names first; most
 * names match their resource, but cardBackground reads card_background.
 */
package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class DrawableIds {

    /**
     * No instances: only the static fields are used.
     */
    private DrawableIds() {
    }

    /**
     * AVATAR_PLACEHOLDER and avatar_placeholder both read app.R.drawable.avatar_placeholder, so
     * they are equal and interchangeable.
     */
    public static final int AVATAR_PLACEHOLDER = app.R.drawable.avatar_placeholder;
    public static final int PRODUCT_ADD = app.R.drawable.product_add;
    public static final int PRODUCT_SELECTED = app.R.drawable.product_selected;
    public static final int auth_ic_menu = app.R.drawable.auth_ic_menu;
    public static final int auth_ic_refresh = app.R.drawable.auth_ic_refresh;
    public static final int avatar_placeholder = app.R.drawable.avatar_placeholder;
    public static final int cardBackground = app.R.drawable.card_background;
    public static final int ic_empty_state = app.R.drawable.ic_empty_state;
    public static final int ic_happy = app.R.drawable.ic_happy;
    public static final int ic_happy_selected = app.R.drawable.ic_happy_selected;
    public static final int ic_navigation = app.R.drawable.ic_navigation;
    public static final int ic_neutral = app.R.drawable.ic_neutral;
    public static final int ic_neutral_selected = app.R.drawable.ic_neutral_selected;
    public static final int ic_punch_in = app.R.drawable.ic_punch_in;
    public static final int ic_punch_out = app.R.drawable.ic_punch_out;
    public static final int ic_unhappy = app.R.drawable.ic_unhappy;
    public static final int ic_unhappy_selected = app.R.drawable.ic_unhappy_selected;
    /**
     * Also read by res.DimenRes.placeholder, which holds the same drawable id.
     */
    public static final int placeholder = app.R.drawable.placeholder;
}
