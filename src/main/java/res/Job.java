package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class Job {

    private Job() {
    }

    public static final int _void = app.R.string._void;
    public static final int txt_invoice_bad_debt = app.R.string.txt_invoice_bad_debt;
    public static final int txt_invoice_paid_0 = app.R.string.txt_invoice_paid_0;
    public static final int txt_invoice_partial_paid_0 = app.R.string.txt_invoice_partial_paid_0;
}
