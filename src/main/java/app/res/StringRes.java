package app.res;

import resource.Resource;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringRes {

    private StringRes() {
    }

    public static final int ESTIMATES_TITLE = app.R.string.ESTIMATES_TITLE;
    public static final int ESTIMATE_DATE_LINE = app.R.string.ESTIMATE_DATE_LINE;
    public static final int ESTIMATE_EXPIRY_LINE = app.R.string.ESTIMATE_EXPIRY_LINE;
    public static final int MORE_LABEL = app.R.string.MORE_LABEL;
}
