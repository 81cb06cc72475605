package app.resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppLayouts {

    private AppLayouts() {
    }

    public static final int activity_enrollment = app.R.layout.activity_enrollment;
    public static final int dialog_enrollment_preview = app.R.layout.dialog_enrollment_preview;
    public static final int item_detail = app.R.layout.item_detail;
}
