/*
 * Gives callers the ids of the format strings for stock transaction lines and the minimum
 * quantity, each the generated R.string field of the same name; the class has no state.
 */
package app.resources2;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class TransactionStrings {

    private TransactionStrings() {
    }

    /**
     * Consumed, returned and generic each come in a plain and a WithLocation form, distinct
     * resources the caller picks between.
     */
    public static final int consumedFormat = app.R.string.consumedFormat;
    public static final int consumedWithLocationFormat = app.R.string.consumedWithLocationFormat;
    public static final int genericFormat = app.R.string.genericFormat;
    public static final int genericWithLocationFormat = app.R.string.genericWithLocationFormat;
    public static final int inwardFormat = app.R.string.inwardFormat;
    public static final int minQuantityFormat = app.R.string.minQuantityFormat;
    public static final int outwardFormat = app.R.string.outwardFormat;
    public static final int returnedFormat = app.R.string.returnedFormat;
    public static final int returnedWithLocationFormat = app.R.string.returnedWithLocationFormat;
    public static final int transferFormat = app.R.string.transferFormat;
}
