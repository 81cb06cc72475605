package app.di.modules;

public final class DrawableIds {
    /**
     * Compile-time constants are inlined into callers, so changing one requires recompiling its
     * users.
     */
    public static final int DRAWABLE_ID_1 = 2131231298;
    public static final int DRAWABLE_ID_2 = 2131231328;
    public static final int DRAWABLE_ID_3 = 2131231542;

    // Ids that callers read by name; the values come from the generated R class.
    public static final int DRAWABLE_ID = app.R.drawable.drawable_id;
    public static final int EMPTY_STATE_IMAGE = app.R.drawable.empty_state_image;
    public static final int PROPERTY_PLACEHOLDER = app.R.drawable.property_placeholder;
    public static final int TOOLBAR_NAVIGATION = app.R.drawable.toolbar_navigation;
}
