package app.resources.ids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StyleRes {

    private StyleRes() {
    }

    public static final int addTagSheet = app.R.style.addTagSheet;
}
