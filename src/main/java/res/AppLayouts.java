package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppLayouts {

    private AppLayouts() {
    }

    public static final int activity_enrollment_detail = app.R.layout.activity_enrollment_detail;
    public static final int activity_enrollment_list = app.R.layout.activity_enrollment_list;
    public static final int dropdown_item = app.R.layout.dropdown_item;
}
