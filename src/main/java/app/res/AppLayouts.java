package app.res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppLayouts {

    private AppLayouts() {
    }

    public static final int activity_add_timeoff = app.R.layout.activity_add_timeoff;
    public static final int dropdown_item = app.R.layout.dropdown_item;
}
