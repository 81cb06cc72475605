package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ArrayIds {

    private ArrayIds() {
    }

    public static final int invoiceSortByConstants = app.R.array.invoiceSortByConstants;
    public static final int invoiceSortByTypes = app.R.array.invoiceSortByTypes;
    public static final int sortTypeConstants = app.R.array.sortTypeConstants;
    public static final int sortTypes = app.R.array.sortTypes;
}
