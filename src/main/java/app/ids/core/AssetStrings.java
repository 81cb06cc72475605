package app.ids.core;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class AssetStrings {

    private AssetStrings() {
    }

    public static final int assetActive = app.R.string.assetActive;
    public static final int assetInactive = app.R.string.assetInactive;
    public static final int warrantyExpiresOn = app.R.string.warrantyExpiresOn;
}
