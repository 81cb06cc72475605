package propertylayouts;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int ACTIVITY_PROPERTY_DETAIL = app.R.layout.activity_property_detail;
    public static final int ACTIVITY_PROPERTY_NEW_ATTACHMENT = app.R.layout.activity_property_new_attachment;
    public static final int ACTIVITY_PROPERTY_PICKER = app.R.layout.activity_property_picker;
    public static final int DIALOG_PROPERTIES_FILTER = app.R.layout.dialog_properties_filter;
    public static final int ITEM_PROPERTY = app.R.layout.item_property;
    public static final int ITEM_PROPERTY_ATTACHMENT = app.R.layout.item_property_attachment;
    public static final int ITEM_PROPERTY_DETAIL = app.R.layout.item_property_detail;
    public static final int ITEM_PROPERTY_FRAGMENT_ATTACHMENT = app.R.layout.item_property_fragment_attachment;
}
