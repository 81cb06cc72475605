package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ErrorStrings {

    private ErrorStrings() {
    }

    public static final int defaultSubtitle = app.R.string.defaultSubtitle;
    public static final int invalidQrCode = app.R.string.invalidQrCode;
    public static final int ssoLoginFailed = app.R.string.ssoLoginFailed;
    public static final int trainingModeSubtitle = app.R.string.trainingModeSubtitle;
}
