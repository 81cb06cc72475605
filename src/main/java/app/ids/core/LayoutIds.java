package app.ids.core;

public final class LayoutIds {

    /**
     * Compile-time constant, so callers inline this value and must be recompiled after a change.
     */
    public static final int layoutId = 2130968967;

    // Ids that callers read by name; the values come from the generated R class.
    public static final int jobDetail = app.R.layout.sheet_asset_detail;
}
