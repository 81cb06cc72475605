package authresources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int activity_onboarding = app.R.layout.activity_onboarding;
    public static final int activity_sso_web_view = app.R.layout.activity_sso_web_view;
}
