package app.resources2;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringResources {

    private StringResources() {
    }

    public static final int cancel = app.R.string.cancel;
    public static final int clearProductsMessage = app.R.string.clearProductsMessage;
    public static final int clearProductsTitle = app.R.string.clearProductsTitle;
    public static final int confirm = app.R.string.confirm;
    public static final int errorNameRequired = app.R.string.errorNameRequired;
    public static final int serialNumbers = app.R.string.serialNumbers;
    public static final int serialNumbersTitle = app.R.string.serialNumbersTitle;
}
