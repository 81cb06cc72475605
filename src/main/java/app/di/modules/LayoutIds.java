package app.di.modules;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int FRAGMENT_PROPERTIES_LISTING = app.R.layout.fragment_properties_listing;
}
