package common;

import resource.Resource;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppStrings {

    private AppStrings() {
    }

    public static final int ok = app.R.string.ok;
}
