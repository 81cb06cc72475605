package resources;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringRes {

    private StringRes() {
    }

    public static final int DATE_LABEL = app.R.string.DATE_LABEL;
    public static final int LABEL_WITH_TOTAL = app.R.string.LABEL_WITH_TOTAL;
    public static final int locationPickerTitle = app.R.string.locationPickerTitle;
    public static final int placeSearchError = app.R.string.placeSearchError;
    public static final int priceUnavailable = app.R.string.priceUnavailable;
    public static final int quantityWithUom = app.R.string.quantityWithUom;
}
