/*
 * Copies view ids from the app module's R class into static fields of this package, so code can
 * use them through IdRes without importing app.R. Because the constructor is private, the class
 * only serves as a holder for these fields.
 */
package app.features;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class IdRes {

    private IdRes() {
    }

    /**
     * Each field is read straight from app.R.id. If one of these ids is renamed or removed in the
     * layouts, this class no longer compiles, so any change to the ids must be made here as well.
     */
    public static final int actionButton = app.R.id.actionButton;
    public static final int altExtraLayout = app.R.id.altExtraLayout;
    public static final int altFooterLayout = app.R.id.altFooterLayout;
    public static final int altTitleView = app.R.id.altTitleView;
    public static final int bottomDivider = app.R.id.bottomDivider;
    public static final int contentLayout = app.R.id.contentLayout;
    public static final int detailsLayout = app.R.id.detailsLayout;
    public static final int detailsText = app.R.id.detailsText;
    public static final int extraLayout = app.R.id.extraLayout;
    public static final int footerLayout = app.R.id.footerLayout;
    public static final int headerText = app.R.id.headerText;
    public static final int infoLabel = app.R.id.infoLabel;
    public static final int infoText = app.R.id.infoText;
    public static final int middleDivider = app.R.id.middleDivider;
    public static final int moreButton = app.R.id.moreButton;
    public static final int noteLabel = app.R.id.noteLabel;
    public static final int noteText = app.R.id.noteText;
    public static final int titleView = app.R.id.titleView;
    public static final int topDivider = app.R.id.topDivider;
}
