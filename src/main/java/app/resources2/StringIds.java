package app.resources2;

/**
 * This is a compile-time constant, so callers inline it and a change needs a rebuild of each user.
 */
public final class StringIds {
    public static final int STRING_ID = 2131820545;
}
