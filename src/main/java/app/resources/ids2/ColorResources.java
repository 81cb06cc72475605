package app.resources.ids2;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ColorResources {

    private ColorResources() {
    }

    public static final int ARCHIVED = app.R.color.ARCHIVED;
    public static final int AWAIT_PAYMENT = app.R.color.AWAIT_PAYMENT;
    public static final int CANCELED = app.R.color.CANCELED;
    public static final int DRAFT = app.R.color.DRAFT;
    public static final int PAID = app.R.color.PAID;
    public static final int PARTIALLY_PAID = app.R.color.PARTIALLY_PAID;
}
