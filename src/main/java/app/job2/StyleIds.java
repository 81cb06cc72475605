package app.job2;

public final class StyleIds {
    /**
     * Compile-time constant inlined into callers; it holds the same number as
     * IntegerIds.INTEGER_ID.
     */
    public static final int STYLE_ID = 2132017451;
}
