package auth;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int backButton = app.R.id.backButton;
    public static final int btnForgotPassword = app.R.id.btnForgotPassword;
    public static final int btnLogin = app.R.id.btnLogin;
    public static final int btnSsoLogin = app.R.id.btnSsoLogin;
    public static final int continue_button = app.R.id.continue_button;
    public static final int saveButton = app.R.id.saveButton;
    public static final int sign_up_button = app.R.id.sign_up_button;
}
