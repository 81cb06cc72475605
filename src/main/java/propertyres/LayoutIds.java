package propertyres;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int activity_property_new_attachment = app.R.layout.activity_property_new_attachment;
}
