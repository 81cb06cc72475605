/*
 * String resources of the sign-in screens under short names: validation messages for email,
 * password, name and company, loading and validating text, offline errors, and the notice shown
 * when no app opens a link.
 */
package auth;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ErrorStrings {

    /**
     * Private so the holder is never instantiated; callers read only the static fields.
     */
    private ErrorStrings() {
    }

    /**
     * Field names copy the resource names as they stand, mixing snake_case and camelCase.
     */
    public static final int company_verification_failed = app.R.string.company_verification_failed;
    public static final int emailRequired = app.R.string.emailRequired;
    public static final int emptyPasswordError = app.R.string.emptyPasswordError;
    public static final int invalidEmail = app.R.string.invalidEmail;
    public static final int invalidEmailError = app.R.string.invalidEmailError;
    public static final int invalid_company_name = app.R.string.invalid_company_name;
    public static final int loadingMessage = app.R.string.loadingMessage;
    public static final int loadingTitle = app.R.string.loadingTitle;
    public static final int loading_animation = app.R.string.loading_animation;
    public static final int loginSuccessMessage = app.R.string.loginSuccessMessage;
    public static final int nameRequired = app.R.string.nameRequired;
    public static final int no_app_to_open_link = app.R.string.no_app_to_open_link;
    public static final int offlineError = app.R.string.offlineError;
    public static final int offlineErrorMessage = app.R.string.offlineErrorMessage;
    public static final int validating = app.R.string.validating;
}
