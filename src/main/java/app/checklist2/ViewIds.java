/*
 * Exposes view ids from the generated R class as named static ints, one field per id. Each field
 * holds the same value as its R.id counterpart.
 */
package app.checklist2;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ViewIds {

    /**
     * Private, so this class of constants is never instantiated.
     */
    private ViewIds() {
    }

    public static final int action_button = app.R.id.action_button;
    public static final int alternate_button = app.R.id.alternate_button;
    /**
     * Each field keeps its resource's own spelling, camelCase or snake_case, so it matches its id
     * by name.
     */
    public static final int backButton = app.R.id.backButton;
    public static final int barrier = app.R.id.barrier;
    public static final int checklistItemBottomSheetContent = app.R.id.checklistItemBottomSheetContent;
    public static final int checklistitembottomsheet = app.R.id.checklistitembottomsheet;
    public static final int contentLinearLayout = app.R.id.contentLinearLayout;
    public static final int contentText = app.R.id.contentText;
    public static final int datePicker = app.R.id.datePicker;
    public static final int dateText = app.R.id.dateText;
    /**
     * This is the view id. The layout with the same name is a separate resource in
     * BindingResourceIds.
     */
    public static final int date_time_picker = app.R.id.date_time_picker;
    public static final int divider = app.R.id.divider;
    public static final int edit_text = app.R.id.edit_text;
    public static final int first_image = app.R.id.first_image;
    public static final int first_layout = app.R.id.first_layout;
    public static final int first_text = app.R.id.first_text;
    public static final int fourth_text = app.R.id.fourth_text;
    public static final int icon = app.R.id.icon;
    public static final int iconView = app.R.id.iconView;
    /**
     * includedLayout and included_layout are two different ids, as are secondaryButton and
     * secondary_button. Using the wrong spelling finds another view or none.
     */
    public static final int includedLayout = app.R.id.includedLayout;
    public static final int included_layout = app.R.id.included_layout;
    public static final int inputField = app.R.id.inputField;
    public static final int labelView = app.R.id.labelView;
    public static final int primaryButton = app.R.id.primaryButton;
    public static final int scroll_view = app.R.id.scroll_view;
    public static final int second_image = app.R.id.second_image;
    public static final int second_layout = app.R.id.second_layout;
    public static final int second_text = app.R.id.second_text;
    public static final int secondaryButton = app.R.id.secondaryButton;
    public static final int secondary_button = app.R.id.secondary_button;
    public static final int subtitleView = app.R.id.subtitleView;
    public static final int third_image = app.R.id.third_image;
    public static final int third_text = app.R.id.third_text;
    public static final int timeline = app.R.id.timeline;
    public static final int titleView = app.R.id.titleView;
    public static final int view = app.R.id.view;
}
