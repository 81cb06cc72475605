package i20;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class IntegerRes {

    private IntegerRes() {
    }

    public static final int scanner_corner_length = app.R.integer.scanner_corner_length;
    public static final int scanner_corner_stroke_width = app.R.integer.scanner_corner_stroke_width;
}
