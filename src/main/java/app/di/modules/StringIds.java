package app.di.modules;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StringIds {

    private StringIds() {
    }

    public static final int PROPERTIES_TITLE = app.R.string.PROPERTIES_TITLE;
    public static final int PROPERTIES_TITLE_WITH_COUNT = app.R.string.PROPERTIES_TITLE_WITH_COUNT;
}
