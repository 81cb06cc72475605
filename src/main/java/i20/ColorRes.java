package i20;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ColorRes {

    private ColorRes() {
    }

    public static final int scanner_corner = app.R.color.scanner_corner;
    public static final int scanner_hint_text = app.R.color.scanner_hint_text;
    public static final int scanner_line = app.R.color.scanner_line;
    public static final int scanner_mask = app.R.color.scanner_mask;
}
