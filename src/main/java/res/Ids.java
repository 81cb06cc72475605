/*
 * Collects a second set of ids from app.R.id, each under its generated name, as static ints read
 * without an instance.
 */
package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class Ids {

    /**
     * Private constructor, so the class is used only through its static fields.
     */
    private Ids() {
    }

    public static final int actionButton = app.R.id.actionButton;
    /**
     * action_save_as_pdf and action_share_via_email are different ids from
     * JobDetailMenuIds.saveAsPdf and shareViaEmail, so a handler comparing against one set does
     * not match the other.
     */
    public static final int action_save_as_pdf = app.R.id.action_save_as_pdf;
    public static final int action_save_barcode = app.R.id.action_save_barcode;
    public static final int action_share_via_email = app.R.id.action_share_via_email;
    public static final int badgeIcon = app.R.id.badgeIcon;
    public static final int barrier = app.R.id.barrier;
    public static final int clearButton = app.R.id.clearButton;
    /**
     * container, divider, subtitle and title hold the same values as the IdRes fields of those
     * names, since both copy the same app.R.id entries.
     */
    public static final int container = app.R.id.container;
    public static final int dateTimePicker = app.R.id.dateTimePicker;
    public static final int detail = app.R.id.detail;
    public static final int divider = app.R.id.divider;
    public static final int guideline = app.R.id.guideline;
    public static final int icon = app.R.id.icon;
    public static final int indicatorIcon = app.R.id.indicatorIcon;
    public static final int inputField = app.R.id.inputField;
    public static final int leftContainer = app.R.id.leftContainer;
    public static final int menuButton = app.R.id.menuButton;
    public static final int negativeButton = app.R.id.negativeButton;
    public static final int neutralButton = app.R.id.neutralButton;
    public static final int overflowButton = app.R.id.overflowButton;
    public static final int positiveButton = app.R.id.positiveButton;
    public static final int rightContainer = app.R.id.rightContainer;
    public static final int scrollView = app.R.id.scrollView;
    public static final int search = app.R.id.search;
    public static final int secondaryIcon = app.R.id.secondaryIcon;
    public static final int subtitle = app.R.id.subtitle;
    public static final int team_selector = app.R.id.team_selector;
    public static final int thumbnail = app.R.id.thumbnail;
    public static final int title = app.R.id.title;
}
