package authresources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int onboarding_pager = app.R.id.onboarding_pager;
    public static final int tv_get_started = app.R.id.tv_get_started;
    public static final int tv_skip = app.R.id.tv_skip;
}
