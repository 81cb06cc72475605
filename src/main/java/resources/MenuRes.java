package resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class MenuRes {

    private MenuRes() {
    }

    public static final int locationPicker = app.R.menu.location_picker;
}
