/*
 * Collects view ids under plain constant names, so callers can refer to them without touching the
 * generated R class. There is no state or logic; each field is a static int fixed when the class
 * loads.
 */
package app.ui.ids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ViewIds {

    /**
     * The class only carries constants, so the private constructor keeps it from being
     * instantiated.
     */
    private ViewIds() {
    }

    /**
     * Each field name matches its R.id name, so renaming or removing a view id in a layout stops
     * compilation here until the constant follows.
     */
    public static final int actionsLayout = app.R.id.actionsLayout;
    public static final int appBar = app.R.id.appBar;
    public static final int avatarImage = app.R.id.avatarImage;
    public static final int backButton = app.R.id.backButton;
    public static final int barrier = app.R.id.barrier;
    public static final int bodyLayout = app.R.id.bodyLayout;
    public static final int container = app.R.id.container;
    public static final int divider = app.R.id.divider;
    public static final int emailInput = app.R.id.emailInput;
    public static final int emailLayout = app.R.id.emailLayout;
    public static final int footer = app.R.id.footer;
    public static final int headerLayout = app.R.id.headerLayout;
    public static final int infoCard = app.R.id.infoCard;
    public static final int nameInput = app.R.id.nameInput;
    public static final int nameLayout = app.R.id.nameLayout;
    public static final int priceText = app.R.id.priceText;
    public static final int scrollContainer = app.R.id.scrollContainer;
    public static final int shareButton = app.R.id.shareButton;
    public static final int textEight = app.R.id.textEight;
    public static final int textFive = app.R.id.textFive;
    public static final int textThree = app.R.id.textThree;
    public static final int toolbar = app.R.id.toolbar;
}
