package app.resources.ids2;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class EstimateStringIds {

    private EstimateStringIds() {
    }

    public static final int currencyFormat = app.R.string.currencyFormat;
    public static final int fieldRequired = app.R.string.fieldRequired;
    public static final int taxLabel = app.R.string.taxLabel;
    public static final int taxLabelWithName = app.R.string.taxLabelWithName;
}
