package assignment;

/** Theme attribute ids that callers read by name; each value is the generated R field of the same attribute. */
public final class ItemAttrs {

    private ItemAttrs() {
    }

    public static final int ACCENT = app.R.attr.colorAccent;
}
