package resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ResourceIds {

    private ResourceIds() {
    }

    public static final int confirmButton = app.R.id.confirmButton;
    public static final int locationPickerMap = app.R.id.locationPickerMap;
    public static final int searchLocation = app.R.id.searchLocation;
}
