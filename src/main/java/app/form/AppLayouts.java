package app.form;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppLayouts {

    private AppLayouts() {
    }

    public static final int inputRow = app.R.layout.input_row;
    public static final int screen = app.R.layout.screen;
}
