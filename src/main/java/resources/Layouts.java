package resources;

/** Layout ids that bindings read by name; each value is the generated R field of the layout the binding inflates. */
public final class Layouts {

    private Layouts() {
    }

    /** The property filter dialog's form (its binding's mapper entry is layout/dialog_properties_filter). */
    public static final int form_dialog = app.R.layout.dialog_properties_filter;

    public static final int list_with_fab = app.R.layout.list_with_fab;

    public static final int organisation_detail = app.R.layout.item_organisation_detail;

    public static final int profile_edit = app.R.layout.profile_edit;
}
