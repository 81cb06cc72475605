package app.res;

import resource.Resource;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppArrays {

    private AppArrays() {
    }

    public static final int timeoff_for = app.R.array.timeoff_for;
    public static final int timeoff_reason_constants = app.R.array.timeoff_reason_constants;
    public static final int timeoff_reasons = app.R.array.timeoff_reasons;
}
