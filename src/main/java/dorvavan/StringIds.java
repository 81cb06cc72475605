package dorvavan;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringIds {

    private StringIds() {
    }

    public static final int address = app.R.string.address;
    public static final int defaultAddressLabel = app.R.string.defaultAddressLabel;
    public static final int primaryAddress = app.R.string.primaryAddress;
    public static final int primaryTag = app.R.string.primaryTag;
    public static final int selectedAddress = app.R.string.selectedAddress;
    public static final int syncedTag = app.R.string.syncedTag;
}
