package app.resids;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ResIds {

    private ResIds() {
    }

    public static final int privacyOptionFirst = app.R.string.privacyOptionFirst;
    public static final int privacyOptionSecond = app.R.string.privacyOptionSecond;
}
