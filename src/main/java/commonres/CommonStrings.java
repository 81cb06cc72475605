package commonres;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class CommonStrings {

    private CommonStrings() {
    }

    public static final int dismiss = app.R.string.dismiss;
}
