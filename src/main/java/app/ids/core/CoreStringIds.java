package app.ids.core;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class CoreStringIds {

    private CoreStringIds() {
    }

    public static final int ALL = app.R.string.ALL;
}
