package res;

/** Colour ids that callers read by name; each value is the generated R field of the same resource. */
public final class TextColor {

    private TextColor() {
    }

    public static final int status_pending = app.R.color.status_pending;
    public static final int status_rejected = app.R.color.status_rejected;
}
