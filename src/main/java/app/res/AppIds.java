package app.res;

import resource.Resource;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AppIds {

    private AppIds() {
    }

    public static final int button_create = app.R.id.button_create;
    public static final int edittext_assignto = app.R.id.edittext_assignto;
}
