package app.di.modules;

public final class DrawableIds {
    /**
     * Compile-time constants are inlined into callers, so changing one requires recompiling its
     * users.
     */
    public static final int DRAWABLE_ID_1 = 2131231298;
    public static final int DRAWABLE_ID_2 = 2131231328;
    public static final int DRAWABLE_ID_3 = 2131231542;
}
