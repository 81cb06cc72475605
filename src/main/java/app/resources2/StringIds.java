/*
 * Gives callers string and plural resource ids by name. STRING_ID is a fixed literal; every other
 * field copies its value from app.R.string or app.R.plurals.
 */
package app.resources2;

public final class StringIds {
    public static final int STRING_ID = 2131820545;

    // Ids that callers read by name; the values come from the generated R class.
    public static final int ATTACHMENT_ALREADY_QUEUED = app.R.string.ATTACHMENT_ALREADY_QUEUED;
    public static final int CANCEL = app.R.string.CANCEL;
    public static final int CONFIRM = app.R.string.CONFIRM;
    public static final int DOWNLOAD_CHECK_NOTIFICATION_BAR = app.R.string.DOWNLOAD_CHECK_NOTIFICATION_BAR;
    public static final int NO_APP_FOR_FILE = app.R.string.NO_APP_FOR_FILE;
    /**
     * NIL and nil, further down, are two separate resources; the case of the name picks which one
     * is used.
     */
    public static final int NIL = app.R.string.NIL;
    public static final int OVER_QUANTITY_MESSAGE = app.R.string.OVER_QUANTITY_MESSAGE;
    public static final int OVER_QUANTITY_TITLE = app.R.string.OVER_QUANTITY_TITLE;
    public static final int PRICE_HINT = app.R.string.PRICE_HINT;
    /**
     * PRICE_WITH_UNIT and priceWithCurrency are distinct ids.
     */
    public static final int PRICE_WITH_UNIT = app.R.string.PRICE_WITH_UNIT;
    public static final int anyCategory = app.R.string.anyCategory;
    public static final int genericError = app.R.string.genericError;
    public static final int nil = app.R.string.nil;
    public static final int noQuantity = app.R.string.noQuantity;
    public static final int offlineError = app.R.string.offlineError;
    public static final int outOfStock = app.R.string.outOfStock;
    public static final int priceWithCurrency = app.R.string.priceWithCurrency;
    public static final int productUnavailable = app.R.string.productUnavailable;
    /**
     * A plurals id: resolve it with Resources.getQuantityString and a count, not with getString.
     */
    public static final int productsAdded = app.R.plurals.productsAdded;
    public static final int productsTitle = app.R.string.productsTitle;
    public static final int productsTitleWithCount = app.R.string.productsTitleWithCount;
    public static final int quantityLabel = app.R.string.quantityLabel;
    public static final int quantityWithUnit = app.R.string.quantityWithUnit;
    public static final int selectMultiple = app.R.string.selectMultiple;
    /**
     * Also a plurals id, which needs a quantity when resolved.
     */
    public static final int selected_line_items_captions = app.R.plurals.selected_line_items_captions;
    /**
     * The four sortBy ids are separate strings, one per sort key.
     */
    public static final int sortByCreatedAt = app.R.string.sortByCreatedAt;
    public static final int sortByProductId = app.R.string.sortByProductId;
    public static final int sortByProductName = app.R.string.sortByProductName;
    public static final int sortByQuantity = app.R.string.sortByQuantity;
    /**
     * statusAny, statusAvailable and statusUnavailable are three separate string ids.
     */
    public static final int statusAny = app.R.string.statusAny;
    public static final int statusAvailable = app.R.string.statusAvailable;
    public static final int statusUnavailable = app.R.string.statusUnavailable;
}
