package app.ids.core;

public final class StringIds {

    /**
     * Both are compile-time constants inlined into callers; a change takes effect only after they
     * are recompiled.
     */
    public static final int titleId = 2131099698;
    public static final int subtitleId = 2131099699;

    // Ids that callers read by name; the values come from the generated R class.
    public static final int errorFetchingAssetDetails = app.R.string.errorFetchingAssetDetails;
    public static final int noInternetConnection = app.R.string.noInternetConnection;
}
