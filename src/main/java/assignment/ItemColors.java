package assignment;

/** Resource ids that callers read by name; each value is the generated R field of the same resource. */
public final class ItemColors {

    private ItemColors() {
    }

    public static final int DISABLED = app.R.color.DISABLED;
}
