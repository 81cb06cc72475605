package auth;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int activityForgotPassword = app.R.layout.activity_forgot_password;
    public static final int layoutLoginAuth = app.R.layout.layout_login_auth;
    public static final int layout_companyauth_login = app.R.layout.layout_companyauth_login;
}
