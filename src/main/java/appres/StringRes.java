package appres;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringRes {

    private StringRes() {
    }

    public static final int approved = app.R.string.approved;
    public static final int customer = app.R.string.customer;
    public static final int externalLink = app.R.string.externalLink;
    public static final int job = app.R.string.job;
    public static final int moreCount = app.R.string.moreCount;
    public static final int pending = app.R.string.pending;
    public static final int rejected = app.R.string.rejected;
}
