package commonres;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class CommonColors {

    private CommonColors() {
    }

    public static final int snackbar_error_action = app.R.color.snackbar_error_action;
    public static final int snackbar_error_background = app.R.color.snackbar_error_background;
}
