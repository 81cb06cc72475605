package app.res.ids;

/**
 * Utility class for resource ids
 */
public final class DimenIds {
    /**
     * Fixed literal id; it must match the app's resource table.
     */
    public static final int DEFAULT_MARGIN = 2131165316;
}
