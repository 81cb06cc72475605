package strings;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AssetActionStrings {

    private AssetActionStrings() {
    }

    public static final int successMessage = app.R.string.successMessage;
}
