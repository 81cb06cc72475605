package app.res.ids;

/**
 * Utility class for resource ids
 */
public final class StyleIds {
    /**
     * Fixed literal id; it must match the app's resource table.
     */
    public static final int DEFAULT_STYLE = 2132017760;
}
