package strings;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ErrorStrings {

    private ErrorStrings() {
    }

    public static final int loginFailed = app.R.string.loginFailed;
    public static final int roleNotPermitted = app.R.string.roleNotPermitted;
    public static final int somethingWentWrong = app.R.string.somethingWentWrong;
}
