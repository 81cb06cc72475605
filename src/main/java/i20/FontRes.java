package i20;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class FontRes {

    private FontRes() {
    }

    public static final int scanner_hint_font = app.R.font.scanner_hint_font;
}
