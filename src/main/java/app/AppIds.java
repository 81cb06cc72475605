/*
 * Gives Java and Kotlin callers named constants for view ids, each read straight from the app's
 * generated R.id class. Nothing is computed, so a renamed or removed id in a layout shows up here
 * as a failing R reference.
 */
package app;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppIds {

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private AppIds() {
    }

    public static final int appbuttons = app.R.id.appbuttons;
    public static final int applyButton = app.R.id.applyButton;
    public static final int autoComplete1 = app.R.id.autoComplete1;
    public static final int autoComplete1Layout = app.R.id.autoComplete1Layout;
    public static final int autoComplete2 = app.R.id.autoComplete2;
    public static final int avatar = app.R.id.avatar;
    public static final int collapsingToolbar = app.R.id.collapsingToolbar;
    public static final int columnFour = app.R.id.columnFour;
    public static final int columnThree = app.R.id.columnThree;
    public static final int compactcalendarView = app.R.id.compactcalendarView;
    public static final int constraintLayout = app.R.id.constraintLayout;
    public static final int container1 = app.R.id.container1;
    public static final int container2 = app.R.id.container2;
    // The timesheet row's picture, location and delete views: the ids its click handler compares.
    public static final int container3 = app.R.id.auth_pic;
    public static final int containerDate = app.R.id.containerDate;
    public static final int date = app.R.id.date;
    public static final int detailDate = app.R.id.detailDate;
    public static final int detailTertiary = app.R.id.detailTertiary;
    public static final int dropDownContainer2 = app.R.id.dropDownContainer2;
    /**
     * headline and icon take ids whose R names differ from the field names (entry_details and
     * location), so a search or rename must follow the R name, not this field's name.
     */
    public static final int headline = app.R.id.entry_details;
    public static final int icon = app.R.id.location;
    /**
     * Reads the same R.id.image as ViewIds.image, so both constants hold one value.
     */
    public static final int image = app.R.id.image;
    public static final int primary = app.R.id.primary;
    public static final int progress = app.R.id.progress;
    public static final int resetButton = app.R.id.resetButton;
    public static final int screenEmpty = app.R.id.screenEmpty;
    public static final int screenEmptyPrimary = app.R.id.screenEmptyPrimary;
    public static final int status = app.R.id.status;
    public static final int tertiary = app.R.id.tertiary;
    public static final int toolbarButtons = app.R.id.toolbarButtons;
    public static final int value = app.R.id.value;
}
