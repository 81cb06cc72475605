package app.jobresources;

/** Theme attributes that callers read by name; each value is the generated R field of the same attribute. */
public final class ThemeAttrs {

    private ThemeAttrs() {
    }

    public static final int dueDateColorAttr = app.R.attr.dueDateTextColor;
}
