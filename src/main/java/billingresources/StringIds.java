package billingresources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringIds {

    private StringIds() {
    }

    public static final int ARCHIVED_BY_USER = app.R.string.ARCHIVED_BY_USER;
    public static final int AWAIT_PAYMENT_BY_USER = app.R.string.AWAIT_PAYMENT_BY_USER;
    public static final int BAD_DEBT_BY_USER = app.R.string.BAD_DEBT_BY_USER;
    public static final int DRAFT_BY_USER = app.R.string.DRAFT_BY_USER;
    public static final int PAID_BY_USER = app.R.string.PAID_BY_USER;
    public static final int STATUS_FOR_USER = app.R.string.STATUS_FOR_USER;
}
