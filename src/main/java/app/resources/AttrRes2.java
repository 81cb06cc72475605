package app.resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AttrRes2 {

    private AttrRes2() {
    }

    public static final int statusStyle = app.R.attr.statusStyle;
}
