package app.ids.core;

public final class LayoutIds {

    /**
     * Compile-time constant, so callers inline this value and must be recompiled after a change.
     */
    public static final int layoutId = 2130968967;
}
