package app.resources.ids2;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringResources {

    private StringResources() {
    }

    public static final int ARCHIVED = app.R.string.ARCHIVED;
    public static final int AWAIT_PAYMENT = app.R.string.AWAIT_PAYMENT;
    public static final int BAD_DEBT = app.R.string.BAD_DEBT;
    public static final int CANCELLED = app.R.string.CANCELLED;
    public static final int DRAFT = app.R.string.DRAFT;
    public static final int PAID = app.R.string.PAID;
    public static final int PARTIALLY_PAID = app.R.string.PARTIALLY_PAID;
}
