package authresources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class DrawableIds {

    private DrawableIds() {
    }

    public static final int onboarding_icon_1 = app.R.drawable.onboarding_icon_1;
    public static final int onboarding_icon_2 = app.R.drawable.onboarding_icon_2;
    public static final int onboarding_icon_3 = app.R.drawable.onboarding_icon_3;
    public static final int onboarding_image_1 = app.R.drawable.onboarding_image_1;
    public static final int onboarding_image_2 = app.R.drawable.onboarding_image_2;
    public static final int onboarding_image_3 = app.R.drawable.onboarding_image_3;
}
