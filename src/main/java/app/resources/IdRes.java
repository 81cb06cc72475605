/*
 * Names view ids from R.id for screens built from toolbars, app bars, forms, lists and profile
 * headers, so callers can find views with findViewById. Each field reads the R.id entry with the
 * identical name. Renaming a view id in XML breaks compilation of this class until the reference
 * here is updated.
 */
package app.resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class IdRes {

    private IdRes() {
    }

    /**
     * actionButton, labelText and titleText also appear in ViewIds of this package, with the same
     * R.id source. Both classes therefore give equal values for them, and either one finds the
     * same view.
     */
    public static final int actionButton = app.R.id.actionButton;
    public static final int appBar = app.R.id.appBar;
    public static final int avatar = app.R.id.avatar;
    public static final int collapsingToolbar = app.R.id.collapsingToolbar;
    public static final int contentLayout = app.R.id.contentLayout;
    public static final int detailsLayout = app.R.id.detailsLayout;
    public static final int emailLayout = app.R.id.emailLayout;
    public static final int errorText = app.R.id.errorText;
    /**
     * fab repeats the R.id.fab reference that AppIds.fab uses, so the two constants are equal and
     * find the same view.
     */
    public static final int fab = app.R.id.fab;
    public static final int footerLayout = app.R.id.footerLayout;
    public static final int helperText = app.R.id.helperText;
    public static final int itemAvatar = app.R.id.itemAvatar;
    public static final int itemSubtitle = app.R.id.itemSubtitle;
    public static final int itemTitle = app.R.id.itemTitle;
    public static final int labelText = app.R.id.labelText;
    public static final int nameDropdown = app.R.id.nameDropdown;
    public static final int nameInput = app.R.id.nameInput;
    public static final int nameLayout = app.R.id.nameLayout;
    public static final int profileAppBar = app.R.id.profileAppBar;
    public static final int profileContainer = app.R.id.profileContainer;
    public static final int profileTitle = app.R.id.profileTitle;
    public static final int progressBar = app.R.id.progressBar;
    public static final int recyclerView = app.R.id.recyclerView;
    public static final int refreshLayout = app.R.id.refreshLayout;
    public static final int saveButton = app.R.id.saveButton;
    public static final int scrollView = app.R.id.scrollView;
    public static final int sectionOne = app.R.id.sectionOne;
    public static final int sectionTwo = app.R.id.sectionTwo;
    public static final int statesView = app.R.id.statesView;
    public static final int submitButton = app.R.id.submitButton;
    public static final int titleText = app.R.id.titleText;
    public static final int toolbar = app.R.id.toolbar;
}
