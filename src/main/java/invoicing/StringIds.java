package invoicing;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringIds {

    private StringIds() {
    }

    public static final int SHARE_INVOICE_TEXT = app.R.string.SHARE_INVOICE_TEXT;
    public static final int SHARE_SUBJECT = app.R.string.SHARE_SUBJECT;
}
