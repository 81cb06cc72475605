package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class FontIds {

    private FontIds() {
    }

    public static final int roboto_regular = app.R.font.roboto_regular;
}
