package strings;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringIds {

    private StringIds() {
    }

    public static final int currencyAmount = app.R.string.currencyAmount;
    public static final int fileOpenFailedError = app.R.string.fileOpenFailedError;
    public static final int genericError = app.R.string.genericError;
    public static final int invalidEmailError = app.R.string.invalidEmailError;
    public static final int invalidNumberError = app.R.string.invalidNumberError;
    public static final int invalidUrlError = app.R.string.invalidUrlError;
    public static final int invoiceCreated = app.R.string.invoiceCreated;
    public static final int invoiceUpdated = app.R.string.invoiceUpdated;
    public static final int maxLengthError = app.R.string.maxLengthError;
    public static final int minLengthError = app.R.string.minLengthError;
    public static final int noPaymentTerms = app.R.string.noPaymentTerms;
    public static final int noTemplates = app.R.string.noTemplates;
    public static final int offlineError = app.R.string.offlineError;
    public static final int requiredFieldError = app.R.string.requiredFieldError;
}
