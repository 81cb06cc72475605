package app.resources;

/**
 * Compile-time constants are inlined into callers, so changing a value requires recompiling every
 * user.
 */
public final class StringIds {
    public static final int STRING_a = 0x7f140002;

    public static final int STRING_b = 0x7f14030f;
}
