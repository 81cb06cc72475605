package app.res;

import resource.Resource;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppThemes {

    private AppThemes() {
    }

    public static final int date_picker = app.R.style.date_picker;
}
