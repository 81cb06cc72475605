package authresources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ErrorStrings {

    private ErrorStrings() {
    }

    public static final int onboarding_description_1 = app.R.string.onboarding_description_1;
    public static final int onboarding_description_2 = app.R.string.onboarding_description_2;
    public static final int onboarding_description_3 = app.R.string.onboarding_description_3;
    public static final int onboarding_title_1 = app.R.string.onboarding_title_1;
    public static final int onboarding_title_2 = app.R.string.onboarding_title_2;
    public static final int onboarding_title_3 = app.R.string.onboarding_title_3;
    public static final int sso_title = app.R.string.sso_title;
}
