package app.resources.ids2;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringIds {

    private StringIds() {
    }

    public static final int currencyFormat = app.R.string.currencyFormat;
    public static final int discountFormat = app.R.string.discountFormat;
    public static final int statusApproved = app.R.string.statusApproved;
    public static final int statusPending = app.R.string.statusPending;
    public static final int statusRejected = app.R.string.statusRejected;
    public static final int taxNameFormat = app.R.string.taxNameFormat;
    public static final int taxPercentFormat = app.R.string.taxPercentFormat;
}
