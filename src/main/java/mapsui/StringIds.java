package mapsui;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringIds {

    private StringIds() {
    }

    public static final int LOCATION_HISTORY_TITLE = app.R.string.LOCATION_HISTORY_TITLE;
}
