package res;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class StyleRes {

    private StyleRes() {
    }

    public static final int mood_text_default = app.R.style.mood_text_default;
}
