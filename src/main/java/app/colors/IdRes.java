/*
 * Mirrors a fixed set of view ids from the generated app.R.id class as named constants of one
 * holder class, so code can refer to them through IdRes instead of the resource class. Each
 * constant copies the R field of the same name when the class is initialised, and nothing here
 * computes or changes a value.
 */
package app.colors;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class IdRes {

    /**
     * Private and empty so the class cannot be instantiated; it exists only for its static
     * constants.
     */
    private IdRes() {
    }

    /**
     * The constants are sorted alphabetically by name, which makes it easy to check whether an id
     * already has a constant before adding one.
     */
    public static final int addressInput = app.R.id.addressInput;
    public static final int addressLayout = app.R.id.addressLayout;
    /**
     * Dropdown and Layout constants come in pairs with the same prefix (brand, category, color,
     * priority, region, size, sort, status, type), just as the Input constants pair with a Layout
     * constant (address, city, country, email, name, note, phone, zip).
     */
    public static final int brandDropdown = app.R.id.brandDropdown;
    public static final int brandLayout = app.R.id.brandLayout;
    /**
     * If one of these resources is renamed or removed, the matching app.R.id field no longer
     * exists and this line fails to compile, so the two must change together.
     */
    public static final int cancelButton = app.R.id.cancelButton;
    public static final int categoryDropdown = app.R.id.categoryDropdown;
    public static final int categoryLayout = app.R.id.categoryLayout;
    public static final int cityInput = app.R.id.cityInput;
    public static final int cityLayout = app.R.id.cityLayout;
    public static final int colorDropdown = app.R.id.colorDropdown;
    public static final int colorLayout = app.R.id.colorLayout;
    public static final int contentLayout = app.R.id.contentLayout;
    public static final int countryInput = app.R.id.countryInput;
    public static final int countryLayout = app.R.id.countryLayout;
    public static final int emailInput = app.R.id.emailInput;
    public static final int emailLayout = app.R.id.emailLayout;
    public static final int emptyText = app.R.id.emptyText;
    public static final int footerColumn = app.R.id.footerColumn;
    public static final int itemList = app.R.id.itemList;
    public static final int leftColumn = app.R.id.leftColumn;
    public static final int nameInput = app.R.id.nameInput;
    public static final int nameLayout = app.R.id.nameLayout;
    public static final int noteInput = app.R.id.noteInput;
    public static final int noteLayout = app.R.id.noteLayout;
    public static final int phoneInput = app.R.id.phoneInput;
    public static final int phoneLayout = app.R.id.phoneLayout;
    public static final int priorityDropdown = app.R.id.priorityDropdown;
    public static final int priorityLayout = app.R.id.priorityLayout;
    public static final int progressBar = app.R.id.progressBar;
    public static final int regionDropdown = app.R.id.regionDropdown;
    public static final int regionLayout = app.R.id.regionLayout;
    public static final int rightColumn = app.R.id.rightColumn;
    public static final int scrollView = app.R.id.scrollView;
    public static final int sizeDropdown = app.R.id.sizeDropdown;
    public static final int sizeLayout = app.R.id.sizeLayout;
    public static final int sortDropdown = app.R.id.sortDropdown;
    public static final int sortLayout = app.R.id.sortLayout;
    public static final int statusDropdown = app.R.id.statusDropdown;
    public static final int statusLayout = app.R.id.statusLayout;
    public static final int submitButton = app.R.id.submitButton;
    public static final int subtitleText = app.R.id.subtitleText;
    public static final int tagGroup = app.R.id.tagGroup;
    public static final int titleLayout = app.R.id.titleLayout;
    public static final int titleText = app.R.id.titleText;
    public static final int typeDropdown = app.R.id.typeDropdown;
    public static final int typeLayout = app.R.id.typeLayout;
    public static final int zipInput = app.R.id.zipInput;
    public static final int zipLayout = app.R.id.zipLayout;
}
