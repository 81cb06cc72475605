package app.resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class Fonts {

    private Fonts() {
    }

    public static final int camera_facing_back = app.R.drawable.camera_facing_back;
    public static final int camera_facing_front = app.R.drawable.camera_facing_front;
    public static final int timesheet_type = app.R.font.timesheet_type;
}
