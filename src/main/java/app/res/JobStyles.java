package app.res;

/** Style ids that callers read by name; each value is the generated R field of the same style. */
public final class JobStyles {

    private JobStyles() {
    }

    public static final int PICKER_THEME = app.R.style.JobsAppTheme_BottomSheetDialog;
}
