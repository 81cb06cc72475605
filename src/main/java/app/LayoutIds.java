package app;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int load_state_list = app.R.layout.load_state_list;
    public static final int toolbar_list = app.R.layout.toolbar_list;
}
