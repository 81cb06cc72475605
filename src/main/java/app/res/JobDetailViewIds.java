package app.res;

import resource.Resource;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class JobDetailViewIds {

    private JobDetailViewIds() {
    }

    public static final int CANCEL_BUTTON = app.R.id.cancelButton;
    public static final int SAVE_BUTTON = app.R.id.saveButton;
}
