/*
 * Holds string ids for address messages, a GPS dialog's title, message and two buttons, loading
 * and offline text, a map marker and two menu entries.
 */
package app.job2;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringIds2 {

    private StringIds2() {
    }

    public static final int addressUpdated = app.R.string.addressUpdated;
    public static final int cityRequired = app.R.string.cityRequired;
    public static final int fillRequiredFields = app.R.string.fillRequiredFields;
    /**
     * gpsDialogMessage, gpsDialogNegative, gpsDialogPositive and gpsDialogTitle are listed
     * alphabetically here, not in the order a dialog shows them.
     */
    public static final int gpsDialogMessage = app.R.string.gpsDialogMessage;
    public static final int gpsDialogNegative = app.R.string.gpsDialogNegative;
    public static final int gpsDialogPositive = app.R.string.gpsDialogPositive;
    public static final int gpsDialogTitle = app.R.string.gpsDialogTitle;
    public static final int loadingMessage = app.R.string.loadingMessage;
    public static final int loadingTitle = app.R.string.loadingTitle;
    public static final int markerTitle = app.R.string.markerTitle;
    public static final int menuPickOnMap = app.R.string.menuPickOnMap;
    public static final int menuSelectAddress = app.R.string.menuSelectAddress;
    /**
     * offlineError is a different resource from StringRes.noInternetConnection, so changing one
     * text leaves the other as it is.
     */
    public static final int offlineError = app.R.string.offlineError;
    public static final int screenTitle = app.R.string.screenTitle;
    public static final int streetRequired = app.R.string.streetRequired;
    public static final int updateFailed = app.R.string.updateFailed;
}
